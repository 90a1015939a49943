/*
 * Declares the constants for the provider at
 * com.samsung.android.rubin.persona.general.multilabelclassification, in the same nested layout as
 * GeneralLRContract. Its method names, result codes, retention periods and model key repeat that
 * contract's literals. Only two things differ: the authority, and the insertion extras, where a
 * single logs key replaces the separate features and labels keys.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;

public class GeneralMultiLabelClassificationContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.general.multilabelclassification";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final class Insertion {
        public static final String EXTRA_LOGS = "extra_logs";
        public static final String EXTRA_LOG_RETENTION_PERIOD = "retention_period";

        public static final String METHOD_INSERT = "insert";

        public static final int RETENTION_PERIOD_30_DAYS = 30;
        public static final int RETENTION_PERIOD_90_DAYS = 90;
        public static final int RETENTION_PERIOD_180_DAYS = 180;
        public static final int RETENTION_PERIOD_270_DAYS = 270;
        public static final int RETENTION_PERIOD_365_DAYS = 365;
    }

    public static final class Recommendation {
        public static final String METHOD_RECOMMENDATION = "recommendation";
    }

    public static final class Analysis {
        public static final String METHOD_ANALYSIS = "analysis";
    }

    public static final class Result {
        public static final String EXTRA_RESULT = "extra_result";
        public static final String EXTRA_RESULT_CONTENTS = "result_contents";

        /**
         * 100 and 101 sit outside the 1 to 9 range used by the outcome codes below, so the two
         * groups never share a value.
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

    public static final class CommonExtra {
        public static final String EXTRA_MODEL = "extra_model";
    }

    public static final class Debug {
        public static final String METHOD_COUNT = "count";
        public static final String METHOD_DELETION = "delete";
    }
}
