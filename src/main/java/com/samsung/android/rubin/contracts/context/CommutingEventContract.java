/*
 * Describes two tables served under one commuting authority: commuting events, and time events
 * that mark the period before a commute. Each table has its own path, column names and state
 * strings. Both URIs share AUTHORITY_URI and differ only in their last path segment. Unlike the
 * moment contracts, both classes declare their columns themselves rather than implementing
 * MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CommutingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.commutingevent";
    public static final String PATH_COMMUTING_EVENT = "commuting_event";
    public static final String PATH_COMMUTING_TIME_EVENT = "commuting_time_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private CommutingEventContract(){}

    public static final class CommutingEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_COMMUTING_EVENT);

        public static final String COLUMN_TIMESTAMP = "timestamp";
        /**
         * The column holding one of the STATE_ values below is named commuting_category, so
         * queries must use that string and not a name like state.
         */
        public static final String COLUMN_COMMUTING_EVENT_STATE = "commuting_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        /**
         * A second confidence column, kept next to the plain confidence column in the same row.
         */
        public static final String COLUMN_CONFIDENCE_BY_VISIT_PATTERN = "confidence_by_visit_pattern";

        public static final String STATE_UNKNOWN = "UNKNOWN";
        public static final String STATE_COMMUTING_TO_WORK = "COMMUTING_TO_WORK";
        public static final String STATE_COMMUTING_TO_HOME = "COMMUTING_TO_HOME";
        public static final String STATE_COMMUTING_TO_SCHOOL = "COMMUTING_TO_SCHOOL";
        public static final String STATE_CANCELLED_COMMUTING = "CANCELLED_COMMUTING";
        public static final String STATE_FINISH_COMMUTING = "FINISH_COMMUTING";

        private CommutingEvent() {}
    }

    /**
     * Each row carries start, base and end times plus a reference id. Its state column is named
     * commuting_event_category, which differs from CommutingEvent's commuting_category.
     */
    public static final class CommutingTimeEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_COMMUTING_TIME_EVENT);

        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_BASE_TIME = "base_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_REFERENCE_ID = "reference_id";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
        public static final String COLUMN_COMMUTING_TIME_EVENT_STATE = "commuting_event_category";

        /**
         * UNKNOWN is defined in both tables with the same string, so one comparison works for
         * either.
         */
        public static final String STATE_UNKNOWN = "UNKNOWN";
        public static final String STATE_BEFORE_COMMUTING_TO_WORK_TIME = "BEFORE_COMMUTING_TO_WORK_TIME";
        public static final String STATE_BEFORE_COMMUTING_TO_HOME_TIME = "BEFORE_COMMUTING_TO_HOME_TIME";
        public static final String STATE_BEFORE_COMMUTING_TO_SCHOOL_TIME = "BEFORE_COMMUTING_TO_SCHOOL_TIME";

        private CommutingTimeEvent() {}
    }

}
