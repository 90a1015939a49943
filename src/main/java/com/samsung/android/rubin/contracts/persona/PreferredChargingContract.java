/*
 * Declares the authority, path segments and column names for a content provider under AUTHORITY.
 * AUTHORITY_URI is parsed once, and Charging builds four Uri fields by appending one path segment
 * each. The String fields are compile-time constants inlined into callers, so changing one needs
 * the callers rebuilt.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredChargingContract {

    private PreferredChargingContract() {
    }

    public final static String AUTHORITY = "com.samsung.android.rubin.persona.preferredcharging";
    private final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public final static String PATH_CHARGING = "charging";
    public final static String PATH_CHARGING_ALL_CONDITIONS = "charging_all_conditions";
    public final static String PATH_CHARGING_TIME_RANGE = "charging_time_range";
    public final static String PATH_CHARGING_TPO_CONTEXT = "charging_tpo_context";
    public final static String PATH_CHARGING_MOST_VISIT = "charging_most_visit";

    /**
     * Implements BaseColumns, so _ID and _COUNT are available alongside the columns below; the
     * private constructor keeps it a static-only holder.
     */
    public final static class Charging implements BaseColumns {
        private Charging() {
        }

        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CHARGING);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CHARGING_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CHARGING_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CHARGING_TPO_CONTEXT);

        /**
         * COLUMN_LEVEL is the only column here not shared with the other contracts in this
         * package; the rest repeat their strings exactly.
         */
        public final static String COLUMN_LEVEL = "level";
        public final static String COLUMN_TOTAL_COUNT = "total_count";
        public final static String COLUMN_HIT_COUNT = "hit_count";
        public final static String COLUMN_WEEK_TYPE = "week_type";
        public final static String COLUMN_START_TIME = "start_time";
        public final static String COLUMN_END_TIME = "end_time";
        public final static String COLUMN_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_TPO_REFERENCE_ID = "tpo_reference_id";
        public final static String COLUMN_UPDATED_TIME = "updated_time";
        public final static String COLUMN_CONFIDENCE = "confidence";
        public final static String COLUMN_IS_CONFIDENT = "is_confident";

        /**
         * Identical strings to the WEEK_TYPE_* constants of the other contracts, so a value taken
         * through one holder compares equal to another's.
         */
        public final static String WEEK_TYPE_UNKNOWN = "UNKNOWN";
        public final static String WEEK_TYPE_MONDAY = "MONDAY";
        public final static String WEEK_TYPE_TUESDAY = "TUESDAY";
        public final static String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public final static String WEEK_TYPE_THURSDAY = "THURSDAY";
        public final static String WEEK_TYPE_FRIDAY = "FRIDAY";
        public final static String WEEK_TYPE_SATURDAY = "SATURDAY";
        public final static String WEEK_TYPE_SUNDAY = "SUNDAY";
        public final static String WEEK_TYPE_WEEKDAY = "WEEKDAY";  // MON+TUES+WED+THUR+FRI
        public final static String WEEK_TYPE_WEEKEND = "WEEKEND";  // SAT+SUN
        public final static String WEEK_TYPE_ALL = "ALL";  // MON+TUES+WED+THUR+FRI+SAT+SUN
    }
}
