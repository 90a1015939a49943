/*
 * Describes two content provider tables under one sleep-pattern authority: sleep pattern results
 * per week type, and individual sleep time records. Clients use CONTENT_URI to reach a table and
 * the COLUMN_ constants for projections and selections. The WEEK_TYPE_ strings are the values that
 * COLUMN_WEEK_TYPE is compared against.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class SleepPatternContract {
    private SleepPatternContract() {}

    public static final class SleepPatternInfo implements BaseColumns {
        public static final String COLUMN_WEEK_TYPE = "week_type";
        public static final String COLUMN_BEDTIME = "bedtime";
        public static final String COLUMN_WAKEUP_TIME = "wakeup_time";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_ANALYZED_TIME = "analyzed_time";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";

        /**
         * One value per day of the week, spelled in upper case with the same strings as the
         * java.time.DayOfWeek constant names.
         */
        public static final String WEEK_TYPE_MONDAY = "MONDAY";
        public static final String WEEK_TYPE_TUESDAY = "TUESDAY";
        public static final String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public static final String WEEK_TYPE_THURSDAY = "THURSDAY";
        public static final String WEEK_TYPE_FRIDAY = "FRIDAY";
        public static final String WEEK_TYPE_SATURDAY = "SATURDAY";
        public static final String WEEK_TYPE_SUNDAY = "SUNDAY";

        /**
         * Grouping values that cover several days, or no known day, unlike the single-day values
         * above.
         */
        public static final String WEEK_TYPE_WEEKDAY = "WEEKDAY";
        public static final String WEEK_TYPE_WEEKEND = "WEEKEND";
        public static final String WEEK_TYPE_UNKNOWN = "UNKNOWN";
        public static final String WEEK_TYPE_ALL = "ALL";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SLEEP_PATTERN_INFO);
        
        private SleepPatternInfo() {}
    }

    public static final class SleepTimeStats implements BaseColumns {
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_ANALYZED_TIME = "analyzed_time";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SLEEP_TIME_STATS);

        /**
         * MIME types for a result set and for a single row of this table. With the constants
         * below, CONTENT_TYPE reads
         * "vnd.android.cursor.dir/com.samsung.android.rubin.persona.sleeppattern/sleep_time_stats".
         * Only SleepTimeStats defines these in this contract.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + AUTHORITY + "/" + PATH_SLEEP_TIME_STATS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + AUTHORITY + "/" + PATH_SLEEP_TIME_STATS;
        
        private SleepTimeStats() {}
    }

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.sleeppattern";
    public static final String PATH_SLEEP_PATTERN_INFO = "sleep_pattern_info";
    public static final String PATH_SLEEP_TIME_STATS = "sleep_time_stats";

    // Read by the CONTENT_URI initializers of both nested classes, even though it is declared
    // below them. A nested class's first use makes this class initialize before the read
    // completes, so the value is ready.
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
