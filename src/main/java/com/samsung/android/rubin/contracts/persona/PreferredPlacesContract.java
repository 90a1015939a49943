/*
 * Holds the constants for addressing preferred-place data through a content provider. The outer
 * class fixes the authority and four path segments. The nested Places class turns each segment
 * into a content URI and names the columns and week-type values in place rows. The columns include
 * coordinates, place identity and category, counts, a time window and update time. Nothing here
 * performs a query; the strings only have to agree with the provider that serves this authority.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredPlacesContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferredplaces";

    public static final String PATH_PLACES = "places";
    public static final String PATH_PLACES_ALL_CONDITIONS = "places_all_conditions";
    public static final String PATH_PLACES_TIME_RANGE = "places_time_range";
    public static final String PATH_PLACES_TIME_RANGE_WITH_WEEKTYPE = "places_time_range_with_weektype";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The outer class only scopes constants and cannot be instantiated.
     */
    private PreferredPlacesContract() {

    }

    /**
     * Through BaseColumns, rows can also be addressed by the standard "_id" and "_count" names.
     */
    public static final class Places implements BaseColumns {

        /**
         * For example, TIME_RANGE_WITH_WEEKTYPE_CONTENT_URI is the base URI with
         * "/places_time_range_with_weektype" appended. Each of the four URIs differs only in that
         * final segment.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACES);
        public static final Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACES_ALL_CONDITIONS);
        public static final Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACES_TIME_RANGE);
        public static final Uri TIME_RANGE_WITH_WEEKTYPE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACES_TIME_RANGE_WITH_WEEKTYPE);

        /**
         * These are only column names; no unit, range or precision for the coordinates is fixed
         * here.
         */
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_PLACE_REGISTERED_TYPE = "place_registered_type";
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
         * These are the same week-type literals the other persona contracts use, listed in a
         * different order. The order carries no meaning, because each value is its own constant.
         */
        public static final String WEEK_TYPE_ALL = "ALL";
        public static final String WEEK_TYPE_UNKNOWN = "UNKNOWN";
        public static final String WEEK_TYPE_WEEKEND = "WEEKEND";
        public static final String WEEK_TYPE_WEEKDAY = "WEEKDAY";
        public static final String WEEK_TYPE_MONDAY = "MONDAY";
        public static final String WEEK_TYPE_TUESDAY = "TUESDAY";
        public static final String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public static final String WEEK_TYPE_THURSDAY = "THURSDAY";
        public static final String WEEK_TYPE_FRIDAY = "FRIDAY";
        public static final String WEEK_TYPE_SATURDAY = "SATURDAY";
        public static final String WEEK_TYPE_SUNDAY = "SUNDAY";

        private Places() {

        }
    }
}
