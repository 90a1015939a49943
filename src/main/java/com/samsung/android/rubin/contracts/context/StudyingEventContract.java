/*
 * Names the content provider authority, table path, column keys and state strings that a client
 * needs to read studying events through a ContentResolver. The outer class holds the authority,
 * and the nested StudyingEvent class joins it with the path to form its query URI.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class StudyingEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.studyingevent";
    public static final String PATH_STUDYING = "studying_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private StudyingEventContract() {}

    public static final class StudyingEvent implements BaseColumns {
        /**
         * Compare values against these exact strings. They have the same text as
         * TpoContextContract's STUDYING and FINISH_STUDYING values.
         */
        public static final String STATE_STUDYING = "STUDYING";
        public static final String STATE_FINISH_STUDYING = "FINISH_STUDYING";
        public static final String COLUMN_STUDYING_STATE = "studying_state";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_STUDYING);

        private StudyingEvent() { }
    }
}
