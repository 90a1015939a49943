/*
 * Gives clients the fixed names for a content provider under AUTHORITY: one authority, a set of
 * path segments, and nested holders that pair Uri fields with column names. AUTHORITY_URI is
 * parsed once. Every Uri field in Apps and MultiWindows appends exactly one path segment to it, so
 * all of them share one authority. The String fields are compile-time constants that callers
 * inline, so changing one means rebuilding the callers. The Uri fields are built when their holder
 * is initialized and are read at runtime.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredAppsContract {

    /**
     * Private so the holder cannot be instantiated; it exposes only static members.
     */
    private PreferredAppsContract() {
    }

    public final static String AUTHORITY = "com.samsung.android.rubin.persona.preferredapps";
    private final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Each value becomes the last path segment of one Uri below, and the segment is the string,
     * not the constant name: PATH_APPS_BY_PACKAGE_NAME gives the singular app_by_package_name.
     */
    public final static String PATH_APPS = "apps";
    public final static String PATH_APPS_BY_PACKAGE_NAME = "app_by_package_name";
    public final static String PATH_APPS_ALL_CONDITIONS = "apps_all_conditions";
    public final static String PATH_APPS_TIME_RANGE = "apps_time_range";
    public final static String PATH_APPS_TPO_CONTEXT = "apps_tpo_context";
    public final static String PATH_APPS_BY_RECOMMENDATION = "app_by_recommendation";
    public final static String PATH_APPS_GROUP = "app_group";
    public final static String PATH_APPS_GROUP_BY_PACKAGE_NAME = "app_group_by_package_name";
    public final static String PATH_APPS_BY_RANK_GAP = "app_by_rank_gap";
    public final static String PATH_APPS_BY_RECOMMENDATION_FOR_MUSIC = "app_by_recommendation_for_music";
    public final static String PATH_APPS_BY_COUNTRY = "app_by_country";

    /**
     * Implements BaseColumns, so the _ID and _COUNT names are available next to the columns below.
     */
    public final static class Apps implements BaseColumns {
        private Apps() {
        }

        /**
         * Uri.withAppendedPath adds the segment after a slash, so each field differs from its
         * siblings only in that last segment.
         */
        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS);
        public final static Uri PACKAGE_NAME_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_BY_PACKAGE_NAME);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_TPO_CONTEXT);
        public final static Uri RECOMMENDATION_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_BY_RECOMMENDATION);
        public final static Uri APP_GROUP_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_GROUP);
        public final static Uri APP_GROUP_BY_PACKAGE_NAME_CONTENT_URI =
                Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_GROUP_BY_PACKAGE_NAME);
        public final static Uri RANK_GAP_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_BY_RANK_GAP);
        public final static Uri RECOMMENDATION_FOR_MUSIC_CONTENT_URI =
                Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_BY_RECOMMENDATION_FOR_MUSIC);
        public final static Uri APP_BY_COUNTRY = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS_BY_COUNTRY);

        /**
         * From COLUMN_TOTAL_COUNT through COLUMN_IS_CONFIDENT, the strings match the shared
         * columns in the other contracts of this package.
         */
        public final static String COLUMN_PACKAGE_NAME = "package_name";
        public final static String COLUMN_CLASS_NAME = "class_name";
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
        public final static String COLUMN_RANK_BY_GAP = "rank_by_gap";
        public final static String COLUMN_RANK_GAP = "rank_gap";

        public final static String COLUMN_PAIR_PACKAGE_NAME = "pair_package_name";

        /**
         * The same eleven WEEK_TYPE_* strings appear, with the same values, in every contract of
         * this package.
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

    public final static String PATH_MULTI_WINDOW_BY_RECOMMENDATION = "multi_window_by_recommendation";
    public final static String PATH_MULTI_WINDOW_BY_COUNT = "multi_window_by_count";

    /**
     * Builds its two Uri fields from the PATH_MULTI_WINDOW_* segments on the same AUTHORITY_URI as
     * Apps, so both holders address one provider authority.
     */
    public final static class MultiWindows implements BaseColumns {

        public final static Uri RECOMMENDATION_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MULTI_WINDOW_BY_RECOMMENDATION);
        public final static Uri COUNT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MULTI_WINDOW_BY_COUNT);

        public final static String COLUMN_PACKAGE_NAME_A = "package_name_a";
        public final static String COLUMN_PACKAGE_NAME_B = "package_name_b";
        public final static String COLUMN_COUNT = "count";
        public final static String COLUMN_DIRECTION = "direction";
        /**
         * Same string as Apps.COLUMN_CONFIDENCE, so the two constants are interchangeable in code
         * even though they sit in different holders.
         */
        public final static String COLUMN_CONFIDENCE = "confidence";
    }
}
