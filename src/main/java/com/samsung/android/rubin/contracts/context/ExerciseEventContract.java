/*
 * Defines the authority and table paths of an exercise context provider. Nested classes cover
 * exercising events, exercise place events and place geofence states. Both place tables implement
 * WeekTypes, and an implementing class inherits an interface's constants. So each place table
 * carries the week-type values and the week_types and max_confidence column names. ExercisingEvent
 * spells out the moment column names itself and adds exercise_types. All table URIs share
 * AUTHORITY_URI and differ only in their final path segment.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ExerciseEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.exerciseevent";
    public static final String PATH_EXERCISING_EVENT = "exercising_event";
    public static final String PATH_EXERCISE_TIME_EVENT = "exercise_time_event";
    public static final String PATH_EXERCISE_PLACE_EVENT = "exercise_place_event";
    public static final String PATH_EXERCISE_PLACE_GEOFENCE_STATE = "exercise_place_geofence_state";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private ExerciseEventContract(){}

    /**
     * Declares its own columns instead of implementing MomentColumns. Its timestamp, expiry,
     * state, confidence and sampling names match the shared strings, and exercise_types is the
     * extra column.
     */
    public static final class ExercisingEvent implements BaseColumns{
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISING_EVENT);

        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_EXERCISE_TYPES = "exercise_types";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";

        public static final String STATE_EXERCISING = "EXERCISING";
        public static final String STATE_FINISH_EXERCISING = "FINISH_EXERCISING";

        private ExercisingEvent() {}
    }

    /**
     * Holds constants only. Implementers inherit them, so ExercisePlaceEvent.WEEK_TYPE_WEEKDAY and
     * ExercisePlaceGeofenceState.COLUMN_WEEK_TYPES both resolve to these fields.
     */
    public static interface WeekTypes {
        public static final String WEEK_TYPE_ALL = "ALL";
        public static final String WEEK_TYPE_WEEKDAY = "WEEKDAY";
        public static final String WEEK_TYPE_WEEKEND = "WEEKEND";
        public static final String WEEK_TYPE_MONDAY = "MONDAY";
        public static final String WEEK_TYPE_TUESDAY = "TUESDAY";
        public static final String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public static final String WEEK_TYPE_THURSDAY = "THURSDAY";
        public static final String WEEK_TYPE_FRIDAY = "FRIDAY";
        public static final String WEEK_TYPE_SATURDAY = "SATURDAY";
        public static final String WEEK_TYPE_SUNDAY = "SUNDAY";
        public static final String WEEK_TYPE_UNKNOWN = "UNKNOWN";

        /**
         * Column names sit next to the values, so both place tables expose week_types and
         * max_confidence without declaring them.
         */
        public static final String COLUMN_WEEK_TYPES = "week_types";
        public static final String COLUMN_MAX_CONFIDENCE = "max_confidence";
    }

    /**
     * Each row records a time with its timezone id and a text form, an IN, OUT or UNKNOWN state
     * for a place, and that place's id and coordinates. It also records expiry and creation times.
     */
    public static final class ExercisePlaceEvent implements BaseColumns, WeekTypes{
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE_PLACE_EVENT);

        public static final String COLUMN_TIME = "time";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";
        public static final String COLUMN_TIME_STRING = "time_string";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_PLACE_ID = "place_id";
        /**
         * Expiry is stored twice, as a value here and as text in expired_time_text.
         */
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_EXPIRED_TIME_TEXT = "expired_time_text";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_CREATED_AT = "created_at";

        public static final String STATE_UNKNOWN = "UNKNOWN";
        public static final String STATE_IN = "IN";
        public static final String STATE_OUT = "OUT";

        private ExercisePlaceEvent() {}
    }

    /**
     * Each row describes a registered geofence: its id, the place it belongs to, the centre
     * coordinates and radius, its current state, and when it was registered.
     */
    public static final class ExercisePlaceGeofenceState implements BaseColumns, WeekTypes {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE_PLACE_GEOFENCE_STATE);

        public static final String COLUMN_GEOFENCE_ID = "geofence_id";
        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_RADIUS = "radius";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_GEOFENCE_STATE = "geofence_state";
        public static final String COLUMN_GEOFENCE_REGISTERED_TIME = "geofence_registered_time";

        private ExercisePlaceGeofenceState() {}
    }
}
