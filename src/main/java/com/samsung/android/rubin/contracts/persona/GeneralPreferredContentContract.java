/*
 * Declares the constants for the provider at
 * com.samsung.android.rubin.persona.general.preferredcontent and builds per-table URIs beneath its
 * preference path. Preference names the row columns and, through BaseColumns, also inherits _id
 * and _count. Its getUri appends a caller-chosen table name to a base built once. The other holder
 * classes keep method names, extra keys and result codes whose literals match those of the other
 * general contracts.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public class GeneralPreferredContentContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.general.preferredcontent";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String PATH_PREFERENCE = "preference";

    public static final class Preference implements BaseColumns {
        public static final String COLUMN_LABEL = "label";
        public static final String COLUMN_WEEK_TYPE = "week_type";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_TPO_REFERENCE_ID = "tpo_reference_id";
        public static final String COLUMN_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_MODEL = "model";

        private static final Uri uri = Uri.withAppendedPath(AUTHORITY_URI, PATH_PREFERENCE);

        /**
         * Uri.withAppendedPath treats tableName as already encoded, so getUri("t1") yields
         * .../preference/t1, while a name containing a slash adds more than one path segment.
         */
        public static Uri getUri(final String tableName) {
            return Uri.withAppendedPath(uri, tableName);
        }
    }

    public static final class Extra {
        public static final String EXTRA_LABELS = "extra_labels";
        public static final String EXTRA_FEATURES = "extra_features";
        /**
         * Same literal as CommonExtra.EXTRA_MODEL in GeneralLRContract and
         * GeneralMultiLabelClassificationContract.
         */
        public static final String EXTRA_MODEL = "extra_model";
    }

    public static final class Insertion {
        public static final String METHOD_INSERT = "insert";
    }

    public static final class Analysis {
        public static final String METHOD_ANALYSIS = "analysis";
    }

    public static final class Result {
        public static final String EXTRA_RESULT = "extra_result";
        public static final String EXTRA_RESULT_CONTENTS = "result_contents";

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

    public static final class Debug {
        public static final String METHOD_COUNT = "count";
        public static final String METHOD_DELETION = "delete";
    }
}
