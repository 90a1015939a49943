/*
 * Declares the authority, path, column keys and state strings for reading working events through a
 * ContentResolver. WorkingEvent joins the private AUTHORITY_URI with the path to form CONTENT_URI.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class WorkingEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.workingevent";
    public static final String PATH_WORKING = "working_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private WorkingEventContract() {}

    public static final class WorkingEvent implements BaseColumns {
        /**
         * These are the values to compare against the working_state column. They match
         * TpoContextContract's WORKING and FINISH_WORKING values.
         */
        public static final String STATE_WORKING = "WORKING";
        public static final String STATE_FINISH_WORKING = "FINISH_WORKING";
        public static final String COLUMN_WORKING_STATE = "working_state";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WORKING);

        private WorkingEvent() { }
    }
}
