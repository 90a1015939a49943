/*
 * Supplies the authority, table path, status values and column keys for reading transporting
 * events through a ContentResolver. The nested TransportingEvent class appends its path to the
 * public AUTHORITY_URI to form CONTENT_URI.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class TransportingEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.transportingevent";
    public static final String PATH_TRANSPORTING_EVENT = "transporting_event";
    public static final String PATH_TRANSPORTING_EVENT_ID = "transporting_event_id";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private TransportingEventContract() {}

    public static final class TransportingEvent implements BaseColumns {
        /**
         * These are the status strings to compare against the transporting_status column. The last
         * two have the same text as TpoContextContract's TRANSPORTING and FINISH_TRANSPORTING
         * values.
         */
        public static final String TRANSPORTING_CONTEXT_STATUS_UNKNOWN = "UNKNOWN";
        public static final String TRANSPORTING_CONTEXT_STATUS_TRANSPORTING = "TRANSPORTING";
        public static final String TRANSPORTING_CONTEXT_STATUS_FINISH_TRANSPORTING = "FINISH_TRANSPORTING";
        /**
         * The key and the value differ: the constant name says EVENT_STATE, but the stored column
         * is transporting_status.
         */
        public static final String COLUMN_TRANSPORTING_EVENT_STATE = "transporting_status";
        public static final String COL_TIME = "time";
        public static final String COL_EXPIRED_TIME = "expired_time";
        public static final String COL_CREATED_AT = "created_at";
        public static final String COL_TIME_STRING = "time_string";
        public static final String COL_EXPIRED_TIME_STRING = "expired_time_string";
        public static final String COL_TIMEZONE_ID = "timezone_id";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_TRANSPORTING_EVENT);

        private TransportingEvent() { }
    }

}
