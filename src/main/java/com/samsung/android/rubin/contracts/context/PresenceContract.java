/*
 * Defines two query targets under one presence authority, home and work in or out events, each
 * with a content URI and its column names. The two row classes declare identical column sets and
 * differ only in path.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class PresenceContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.presence";
    public static final String PATH_HOME_IN_OUT_EVENT = "home_in_out_event";
    /**
     * Both paths sit under the same authority, so the two URIs differ only in their final segment.
     */
    public static final String PATH_WORK_IN_OUT_EVENT = "work_in_out_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Column constants here use a COL_ prefix rather than the COLUMN_ prefix found in the other
     * contracts; the text values are what queries depend on.
     */
    public static final class HomeInOutEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_HOME_IN_OUT_EVENT);

        private HomeInOutEvent() {} // can't instantiate

        /**
         * Declares a text time column in addition to the numeric time column.
         */
        public static final String COL_TIME_STRING = "time_string";
        public static final String COL_TIME = "time";
        public static final String COL_PLACE_ID = "place_id";
        public static final String COL_IN_OUT_STATE = "in_out_state";
        public static final String COL_CREATED_AT = "created_at";
        public static final String COL_PLACE_CATEGORY = "place_category";
        /**
         * No value constants are declared for registered_type, place_category or in_out_state, so
         * their valid texts are not fixed by this class.
         */
        public static final String COL_REGISTERED_TYPE = "registered_type";
        public static final String COL_EXTRA = "extra";
    }

    /**
     * Its column names and texts match HomeInOutEvent one for one, so code that reads one table
     * can read the other by changing only the URI.
     */
    public static final class WorkInOutEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WORK_IN_OUT_EVENT);

        private WorkInOutEvent() {} // can't instantiate

        public static final String COL_TIME_STRING = "time_string";
        public static final String COL_TIME = "time";
        public static final String COL_PLACE_ID = "place_id";
        public static final String COL_IN_OUT_STATE = "in_out_state";
        public static final String COL_CREATED_AT = "created_at";
        public static final String COL_PLACE_CATEGORY = "place_category";
        public static final String COL_REGISTERED_TYPE = "registered_type";
        public static final String COL_EXTRA = "extra";
    }
}
