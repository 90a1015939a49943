/*
 * Defines the constants a client needs to address online-shopping preference data through a
 * content provider. The outer class holds the authority and the path segments. The nested
 * OnlineShopping class joins them into content URIs and lists the column names and week-type
 * values found in those rows. Only constants are declared; no method reads or writes data, so
 * every literal must match what the provider side expects.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public class PreferredOnlineShoppingContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferred_online_shopping";

    public static final String PATH_ONLINE_SHOPPING = "online_shopping";
    public static final String PATH_ONLINE_SHOPPING_ID = "online_shopping_id";
    public static final String PATH_ONLINE_SHOPPING_TIME_RANGE = "online_shopping_time_range";
    public static final String PATH_ONLINE_SHOPPING_TPO_CONTEXT = "online_shopping_tpo_context";
    public static final String PATH_ONLINE_SHOPPING_MATCHED = "online_shopping_matched";

    /**
     * This is set when the outer class is initialized. Because the nested class reads it, the
     * first use of any OnlineShopping URI forces that initialization before the paths are
     * appended.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Implementing BaseColumns adds the inherited _ID ("_id") and _COUNT ("_count") names
     * alongside the columns declared below.
     */
    public static final class OnlineShopping implements BaseColumns {

        /**
         * Each URI is AUTHORITY_URI plus one path segment, so CONTENT_URI ends in
         * "/online_shopping" and TIME_RANGE_CONTENT_URI ends in "/online_shopping_time_range".
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ONLINE_SHOPPING);
        public static final Uri ID_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ONLINE_SHOPPING_ID);
        public static final Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ONLINE_SHOPPING_TIME_RANGE);
        public static final Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ONLINE_SHOPPING_TPO_CONTEXT);

        public static final String COLUMN_SETTING_ID = "setting_id";
        public static final String COLUMN_VALUE = "value";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_TOTAL_COUNT = "total_count";
        public static final String COLUMN_HIT_COUNT = "hit_count";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_WEEK_TYPE = "week_type";
        public static final String COLUMN_TPO_CONTEXT = "tpo_context";
        public static final String COLUMN_TPO_REFERENCE_ID = "tpo_reference_id";
        public static final String COLUMN_UPDATED_TIME = "updated_time";

        /**
         * Week types are exact uppercase literals, so a week_type value must match case: "Monday"
         * does not equal WEEK_TYPE_MONDAY.
         */
        public static final String WEEK_TYPE_UNKNOWN = "UNKNOWN";
        public static final String WEEK_TYPE_MONDAY = "MONDAY";
        public static final String WEEK_TYPE_TUESDAY = "TUESDAY";
        public static final String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public static final String WEEK_TYPE_THURSDAY = "THURSDAY";
        public static final String WEEK_TYPE_FRIDAY = "FRIDAY";
        public static final String WEEK_TYPE_SATURDAY = "SATURDAY";
        public static final String WEEK_TYPE_SUNDAY = "SUNDAY";
        public static final String WEEK_TYPE_WEEKDAY = "WEEKDAY";
        public static final String WEEK_TYPE_WEEKEND = "WEEKEND";
        public static final String WEEK_TYPE_ALL = "ALL";

        /**
         * The private constructor keeps this constants holder from being instantiated.
         */
        private OnlineShopping() {

        }

    }
}
