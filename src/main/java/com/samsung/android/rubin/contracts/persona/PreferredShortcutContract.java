/*
 * Names the authority, a method string, and the result keys and integer codes used for shortcut
 * recommendation requests. Only constants are declared here.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;

public class PreferredShortcutContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferredshortcut";
    /**
     * Unlike the other persona contracts here, this base URI is public, and no nested class
     * appends a path to it.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final class Recommendation {
        public static final String METHOD_RECOMMENDATION = "recommendation";
    }

    public static final class Result {
        public static final String EXTRA_RESULT = "extra_result";
        public static final String EXTRA_RESULT_CONFIDENCE = "result_confidence";
        public static final String EXTRA_RESULT_CONTENTS = "result_contents";

        /**
         * Codes 100 and 101 form their own group, apart from codes 1 to 9. Within 1 to 9, the
         * values 6 and 7 are not defined, so a switch over these constants needs a default branch.
         */
        public static final int RESULT_NOT_PERMITTED_PACKAGE = 100;
        public static final int RESULT_NOT_DEFINED_METHOD = 101;

        public static final int RESULT_SUCCESS = 1;
        public static final int RESULT_FAIL_EMPTY_MODEL = 2;
        public static final int RESULT_FAIL_EMPTY_LABELS = 3;
        public static final int RESULT_FAIL_EMPTY_FEATURES = 4;
        public static final int RESULT_FAIL_EMPTY_RESULT = 5;
        public static final int RESULT_FAIL_SCRIPT_MODE = 8;
        public static final int RESULT_FAIL_OTHERS = 9;
    }

}
