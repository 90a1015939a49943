/*
 * Describes two tables under one trip authority. TripEvent rows carry a trip's type, visited
 * countries, state, time span, confidence and categories, and TripLocation rows carry timestamped
 * coordinates. Each nested class appends its own path to the private AUTHORITY_URI to form its
 * CONTENT_URI.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Context-Aware Service contract class.
 * contains Uris and columns to access Context-Aware Service table.
 * - TripEvent
 * - TripLocation
 **/

public final class TripEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.tripevent";
    public static final String PATH_TRIP_EVENT = "trip_event";
    public static final String PATH_TRIP_LOCATION = "trip_location";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private TripEventContract() {
    }

    public static final class TripEvent implements BaseColumns {
        // DB column
        public static final String COLUMN_ID = "_id";
        /**
         * Compared against TYPE_DOMESTIC and TYPE_INTERNATIONAL, which are declared right after
         * it.
         */
        public static final String COLUMN_TRIP_TYPE = "trip_type";
        public static final String TYPE_DOMESTIC = "DOMESTIC";
        public static final String TYPE_INTERNATIONAL = "INTERNATIONAL";

        public static final String COLUMN_VISITED_COUNTRY_CODES = "visited_country_codes";
        public static final String COLUMN_EVENT_STATE = "event_state";
        /**
         * STATE_ON_TRIP matches TpoContextContract.TPO_CONTEXT_ON_TRIP. CANCELLED and FINISHED,
         * however, are shorter than that contract's CANCELLED_TRIP and FINISH_TRIP, so values from
         * the two sets cannot be compared directly.
         */
        public static final String STATE_ON_TRIP = "ON_TRIP";
        public static final String STATE_CANCELLED = "CANCELLED";
        public static final String STATE_FINISHED = "FINISHED";

        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";

        public static final String COLUMN_CONFIDENCE = "confidence";
        /**
         * The CATEGORY_ strings that follow are the label values for this column.
         */
        public static final String COLUMN_TRIP_CATEGORIES = "trip_categories";
        public static final String CATEGORY_BEACHBOUND_TRAVEL = "BEACHBOUND_TRAVEL";
        public static final String CATEGORY_MOUNTAINBOUND_TRAVEL = "MOUNTAINBOUND_TRAVEL";
        public static final String CATEGORY_GOLF_TRIP = "GOLF_TRIP";
        public static final String CATEGORY_SNOWBOUND_TRAVEL = "SNOWBOUND_TRAVEL";
        public static final String CATEGORY_SIGHTSEEING_TOUR = "SIGHTSEEING_TOUR";
        public static final String CATEGORY_FAMILY_VACATION_WITH_CHILDREN_BABY = "FAMILY_VACATION_WITH_CHILDREN_BABY";
        public static final String CATEGORY_LUXURY_TOUR = "LUXURY_TOUR";

        // Uri
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(AUTHORITY_URI, PATH_TRIP_EVENT);

        private TripEvent() {
        }

    }

    /**
     * A second table under the same authority. It is reached by its own path, not as a child of
     * trip_event.
     */
    public static final class TripLocation implements BaseColumns {
        // DB column
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";


        // Uri
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(AUTHORITY_URI, PATH_TRIP_LOCATION);

        private TripLocation() {
        }

    }

}
