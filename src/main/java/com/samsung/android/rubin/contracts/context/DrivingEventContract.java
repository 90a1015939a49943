/*
 * Describes a provider table of driving events: the authority, the table URI, its columns and the
 * driving state strings. Each row stores a time, a state, a car id, a registered type, a place id
 * and parking coordinates.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class DrivingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.drivingevent";
    public static final String PATH_DRIVING_EVENT = "driving_event";
    /**
     * Public here, unlike the authority URIs of the other event contracts, so callers can build
     * other URIs on this authority.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private DrivingEventContract(){}

    public static final class DrivingEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DRIVING_EVENT);

        public static final String COLUMN_TIME = "time";
        /**
         * The stored column name is driving_status, and its values are the DRIVING_EVENT_STATE_
         * strings below.
         */
        public static final String COLUMN_DRIVING_EVENT_STATE = "driving_status";
        public static final String COLUMN_CAR_ID = "car_id";
        public static final String COLUMN_REGISTERED_TYPE = "registered_type";
        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_PARKING_LATITUDE = "parking_latitude";
        public static final String COLUMN_PARKING_LONGITUDE = "parking_longitude";

        public static final String DRIVING_EVENT_STATE_UNKNOWN = "UNKNOWN";
        public static final String DRIVING_EVENT_STATE_BEFORE_DRIVING = "BEFORE_DRIVING";
        public static final String DRIVING_EVENT_STATE_DRIVING = "DRIVING";
        public static final String DRIVING_EVENT_STATE_FINISH_DRIVING = "FINISH_DRIVING";
        public static final String DRIVING_EVENT_STATE_CANCEL_DRIVING = "CANCEL_DRIVING";

        private DrivingEvent() {}

    }
}
