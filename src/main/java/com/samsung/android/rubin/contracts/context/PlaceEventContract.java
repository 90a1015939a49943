/*
 * Collects the constants for six query targets that share one place-event authority: country,
 * daily living area, current place, and three geofence-state tables. Each nested final class joins
 * one PATH_ constant to the shared authority URI to form its CONTENT_URI and lists the column
 * names for that target. Country and living area also declare the string values their type or
 * state can take. The file holds only strings and Uri objects and runs no queries.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PlaceEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.placeevent";

    /**
     * Each PATH_ constant is used by exactly one nested class to build its CONTENT_URI, so adding
     * a target means adding both a path and a class.
     */
    public static final String PATH_COUNTRY_EVENT = "country_event";
    public static final String PATH_CURRENT_PLACE_EVENT = "current_place_event";
    public static final String PATH_DAILY_LIVING_AREA_EVENT = "daily_living_area_event";
    public static final String PATH_PLACE_GEOFENCE_STATE = "place_geofence_state";
    public static final String PATH_ANALYZED_PLACE_GEOFENCE_STATE = "analyzed_place_geofence_state";
    public static final String PATH_NEAR_PLACE_GEOFENCE_STATE = "near_place_geofence_state";

    /**
     * Private, so outside code reaches these targets only through a nested CONTENT_URI. Because it
     * is a static field of the outer class, first touching any nested CONTENT_URI loads the outer
     * class and sets this field first.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Together with the final modifier, this prevents instances and subclasses; the class is a
     * namespace for constants.
     */
    private PlaceEventContract() {
    }

    /**
     * Each row pairs the current and home country with a type and a time.
     */
    public static final class CountryEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_COUNTRY_EVENT);

        /**
         * These are the only declared values for country_type. They are plain strings, so compare
         * them with equals rather than ==.
         */
        public static final String COUNTRY_TYPE_UNKNOWN = "UNKNOWN";
        public static final String COUNTRY_TYPE_HOME = "HOME";
        public static final String COUNTRY_TYPE_FOREIGN = "FOREIGN";

        private CountryEvent() {
        }

        public static final String COLUMN_CURRENT_COUNTRY = "current_country";
        public static final String COLUMN_HOME_COUNTRY = "home_country";
        public static final String COLUMN_COUNTRY_TYPE = "country_type";
        /**
         * The text time appears in three classes of this file. Each constant still belongs only to
         * the URI of its own class.
         */
        public static final String COLUMN_TIME = "time";
    }

    /**
     * Describes whether the device is in or out of the daily living area, with UNKNOWN as a third
     * value.
     */
    public static final class DailyLivingAreaEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DAILY_LIVING_AREA_EVENT);

        /**
         * The three declared values for the state column; any other text read back is not covered
         * by this contract.
         */
        public static final String STATE_UNKNOWN = "UNKNOWN";
        public static final String STATE_IN = "IN";
        public static final String STATE_OUT = "OUT";

        private DailyLivingAreaEvent() {
        }

        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_TIME = "time";
    }

    /**
     * Unlike the country and living-area classes, this one declares no value constants, so the
     * valid texts for place_category and registered_type are not defined here.
     */
    public static final class CurrentPlaceEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CURRENT_PLACE_EVENT);

        private CurrentPlaceEvent() {
        }

        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_TIME = "time";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_REGISTERED_TYPE = "registered_type";
        /**
         * Holds a time zone id string next to the numeric time column, so the time can be read in
         * the zone of that place.
         */
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";
    }

    /**
     * Lists fourteen columns per geofence: location and radius, geofence id and state, creation
     * time, category, confidence, Bluetooth and Wi-Fi identifiers, and a geofence type.
     */
    public static final class PlaceGeofenceState implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACE_GEOFENCE_STATE);

        private PlaceGeofenceState() {
        }

        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_RADIUS = "radius";
        public static final String COLUMN_GEOFENCE_ID = "geofence_id";
        public static final String COLUMN_GEOFENCE_STATE = "geofence_state";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
        /**
         * The Java names spell out BLUETOOTH, but the column text is shortened to bt_; projections
         * must use the text.
         */
        public static final String COLUMN_BLUETOOTH_NAME = "bt_name";
        public static final String COLUMN_BLUETOOTH_ADDRESS = "bt_address";
        public static final String COLUMN_WIFI_NAME = "wifi_name";
        public static final String COLUMN_WIFI_BSSID = "wifi_bssid";
        public static final String COLUMN_GEOFENCE_TYPE = "geofence_type";
    }

    /**
     * Uses the same fourteen column names and texts as PlaceGeofenceState on a different path, so
     * a projection built from either class names the same columns on either URI.
     */
    public static final class AnalyzedPlaceGeofenceState implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ANALYZED_PLACE_GEOFENCE_STATE);

        private AnalyzedPlaceGeofenceState() {
        }

        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_RADIUS = "radius";
        public static final String COLUMN_GEOFENCE_ID = "geofence_id";
        public static final String COLUMN_GEOFENCE_STATE = "geofence_state";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_BLUETOOTH_NAME = "bt_name";
        public static final String COLUMN_BLUETOOTH_ADDRESS = "bt_address";
        public static final String COLUMN_WIFI_NAME = "wifi_name";
        public static final String COLUMN_WIFI_BSSID = "wifi_bssid";
        public static final String COLUMN_GEOFENCE_TYPE = "geofence_type";
    }

    /**
     * Declares only the first nine of those columns. The Bluetooth, Wi-Fi and geofence type
     * columns are absent here, so this contract does not cover them for this URI.
     */
    public static final class NearPlaceGeofenceState implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_NEAR_PLACE_GEOFENCE_STATE);

        private NearPlaceGeofenceState() {
        }

        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_RADIUS = "radius";
        public static final String COLUMN_GEOFENCE_ID = "geofence_id";
        public static final String COLUMN_GEOFENCE_STATE = "geofence_state";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
    }
}
