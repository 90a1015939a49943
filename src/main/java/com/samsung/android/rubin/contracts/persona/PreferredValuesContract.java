/*
 * Collects the constants for addressing preferred-values data through a content provider. The
 * outer class holds the authority and five path segments. The nested Values class builds content
 * URIs from those segments, defines a category column with its allowed strings, and lists the
 * remaining columns and week-type values. There is no logic, only literals that callers and the
 * provider must agree on.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredValuesContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferredvalues";

    public static final String PATH_VALUES = "values";
    public static final String PATH_VALUES_BY_VALUES_ID = "values_by_values_id";
    public static final String PATH_VALUES_ALL_CONDITIONS = "values_all_conditions";
    public static final String PATH_VALUES_TIME_RANGE = "values_time_range";
    public static final String PATH_VALUES_TPO_CONTEXT = "values_tpo_context";

    /**
     * Every URI in Values is derived from this base. Touching any of them initializes the outer
     * class first, so the base is ready.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The private constructor prevents instantiation of this constants holder.
     */
    private PreferredValuesContract() {

    }

    /**
     * Inheriting BaseColumns adds "_id" and "_count" to the column names below.
     */
    public static final class Values implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VALUES);
        /**
         * This URI is the base plus "/values_by_values_id". Unlike the settings and shopping
         * contracts, there is no separate identifier column constant for it here.
         */
        public static final Uri VALUES_ID_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VALUES_BY_VALUES_ID);
        public static final Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VALUES_ALL_CONDITIONS);
        public static final Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VALUES_TIME_RANGE);
        public static final Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VALUES_TPO_CONTEXT);

        /**
         * The category column takes one of the CATEGORY_* strings that follow, compared exactly
         * and case-sensitively.
         */
        public static final String COLUMN_CATEGORY = "category";

        public static final String CATEGORY_CALL = "CALL";
        /**
         * This constant is marked deprecated, which only makes the compiler warn at its uses. The
         * string "EMAIL" itself is unchanged.
         */
        @Deprecated
        public static final String CATEGORY_EMAIL = "EMAIL";
        public static final String CATEGORY_MESSAGE = "MESSAGE";
        public static final String CATEGORY_CALL_AND_MESSAGE = "CALL_AND_MESSAGE";

        /**
         * Apart from category and extra, these column literals match those of the other preference
         * contracts.
         */
        public static final String COLUMN_EXTRA = "extra";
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
         * These are the same eleven uppercase week-type literals used across the persona
         * contracts.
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

        private Values() {

        }
    }
}
