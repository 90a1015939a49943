/*
 * Defines two sleep-related query targets under one authority. One is sleep time events, with four
 * state strings and their columns; the other is wakeup events, with three state strings and their
 * columns. Each nested class builds its content URI by appending its path to the shared authority
 * URI.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SleepEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.sleepevent";

    public static final String PATH_SLEEP_TIME_EVENT = "sleep_time_event";
    /**
     * This path text has no underscore, unlike the other path; URIs must be built from this
     * constant, not retyped by hand.
     */
    public static final String PATH_WAKEUP_EVENT = "wakeupevent";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private SleepEventContract() {
    }

    public static final class SleepTimeEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SLEEP_TIME_EVENT);

        /**
         * Four declared values; UNKNOWN is listed as a state of its own rather than expressed as a
         * missing value.
         */
        public static final String STATE_BEFORE_BEDTIME = "BEFORE_BEDTIME";
        public static final String STATE_PROBABLY_ASLEEP = "PROBABLY_ASLEEP";
        public static final String STATE_BEFORE_WAKEUP_TIME = "BEFORE_WAKEUP_TIME";
        public static final String STATE_UNKNOWN = "UNKNOWN";

        private SleepTimeEvent() {
        }

        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        /**
         * The Java name says STATE, but the column text is sleep_event_category; queries must use
         * the text.
         */
        public static final String COLUMN_SLEEP_TIME_EVENT_STATE = "sleep_event_category";
        /**
         * The reference id and base time columns have no value constants here; the contract fixes
         * only their names.
         */
        public static final String COLUMN_BASE_TIME = "base_time";
        public static final String COLUMN_REFERENCE_ID = "reference_id";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
    }

    /**
     * Declares its URI, columns and state values together, with no constructor until the end of
     * the class.
     */
    public static final class WakeupEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WAKEUP_EVENT);
        public static final String COLUMN_WAKEUP_EVENT_STATE = "wakeup_event_category";
        /**
         * Column text is wakeup_timestamp, not the timestamp used by other contracts, so a shared
         * projection of timestamp would not match this table.
         */
        public static final String COLUMN_TIMESTAMP = "wakeup_timestamp";
        /**
         * Three values for the wakeup_event_category column: UNKNOWN, NONE and WAKEUP; NONE is a
         * separate value from UNKNOWN.
         */
        public static final String WAKEUP_EVENT_STATE_UNKNOWN = "UNKNOWN";
        public static final String WAKEUP_EVENT_STATE_NONE = "NONE";
        public static final String WAKEUP_EVENT_STATE_WAKEUP = "WAKEUP";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";

        private WakeupEvent() {
        }
    }
}
