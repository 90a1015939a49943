package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * This is the contract class that defines the local place-related patterns.
 */
public final class PlacePatternContract {
    /**
     * Each nested class builds its CONTENT_URI from this authority plus one PATH constant.
     */
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.placepattern";
    /**
     * Private, so tables are reached only through the nested CONTENT_URI fields.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String PATH_WIFI = "wifi";
    public static final String PATH_PLACE = "place";
    public static final String PATH_CAR = "car";

    public static final String PATH_FREQUENTLY_VISITED_PLACE = "frequently_visited_place";
    public static final String PATH_DAILY_LIVING_AREA = "daily_living_area";
    public static final String PATH_REFERENCE_PLACE = "reference_place";
    public static final String PATH_COUNTRY_MAPPING = "country_mapping";

    /**
     * Holds only constants and nested table classes.
     */
    private PlacePatternContract() {
        // PlacePatternContract should not be instantiated
    }

    /**
     * WIFI APs of the users' places
     *
     * <P>The table contains WIFI APs of a specific place</P>
     *
     * @see #CONTENT_URI Wifi.CONTENT_URI
     */
    public static final class Wifi implements BaseColumns {
        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_REGISTERED_TYPE = "registered_type";
        public static final String COLUMN_SSID = "ssid";
        public static final String COLUMN_BSSID = "bssid";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";

        /**
         * Resolves to .../placepattern/wifi.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WIFI);

        // Prevent others from creating an instance
        private Wifi() {
        }
    }

    /**
     * Places visited by the users
     *
     * <P>The table contains places visited by the users</P>
     *
     * @see #CONTENT_URI Place.CONTENT_URI
     */
    public static final class Place implements BaseColumns {
        /**
         * Place categories are upper-case strings, unlike the int codes in
         * PlaceInformationContract.Places. FREQUENTLY_VISITED exists only here, not in
         * ReferencePlace.
         */
        public static final String PLACE_CATEGORY_HOME = "HOME";
        public static final String PLACE_CATEGORY_WORK = "WORK";
        public static final String PLACE_CATEGORY_FREQUENTLY_VISITED = "FREQUENTLY_VISITED";

        public static final String COLUMN_IS_PERIODIC = "is_periodic";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";
        public static final String COLUMN_USER_FEEDBACK = "user_feedback";

        /**
         * These are the same three strings as Car's feedback values, so a column of either table
         * is read the same way.
         */
        public static final String USER_FEEDBACK_POSITIVE = "POSITIVE";
        public static final String USER_FEEDBACK_NEGATIVE = "NEGATIVE";
        public static final String USER_FEEDBACK_WAITING = "WAITING";

        public static final String USER_INPUT_PLACE_EXISTS = "user_input_place_exists";

        public static final String LOCATION_CHANGED = "location_changed";

        /**
         * Bundle key "data". It is shared with Car, DailyLivingArea and
         * PlaceInformationContract.EXTRA_DATA.
         */
        public static final String EXTRA_DATA = "data";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACE);

        // Prevent others from creating an instance
        private Place() {
        }
    }

    /**
     * Cars of the users
     *
     * <P>The table contains cars of the users</P>
     *
     * @see #CONTENT_URI Car.CONTENT_URI
     */
    public static final class Car implements BaseColumns {
        /**
         * "_id" is the same column name as the inherited BaseColumns._ID. Both constants refer to
         * one column.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_ALIAS = "alias";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_IS_CONFIDENT = "is_confident";
        public static final String COLUMN_USER_FEEDBACK = "user_feedback";

        public static final String USER_FEEDBACK_POSITIVE = "POSITIVE";
        public static final String USER_FEEDBACK_NEGATIVE = "NEGATIVE";
        public static final String USER_FEEDBACK_WAITING = "WAITING";

        public static final String EXTRA_DATA = "data";

        /**
         * Follows Android's vnd.android.cursor convention: item marks a single car row, dir marks
         * the whole table. The suffix repeats AUTHORITY and PATH_CAR.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/com.samsung.android.rubin.persona.placepattern/car";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/com.samsung.android.rubin.persona.placepattern/car";

        /**
         * Resolves to .../placepattern/car, the path that the MIME types above name.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CAR);

        // Prevent others from creating an instance
        private Car() {
        }
    }

    /**
     * Daily living areas of the users
     *
     * <P>This contains the geohash and the bounding coordinates of each area</P>
     *
     * @see #CONTENT_URI DailyLivingArea.CONTENT_URI
     */
    public static final class DailyLivingArea implements BaseColumns {
        /**
         * Each row pairs a geohash with the bounding coordinates in the columns below.
         */
        public static final String COLUMN_GEOHASH = "geohash";

        /**
         * Names are abbreviated to start_lat and start_lng, unlike the latitude and longitude
         * columns of the other tables.
         */
        public static final String COLUMN_START_LATITUDE = "start_lat";
        public static final String COLUMN_START_LONGITUDE = "start_lng";

        public static final String COLUMN_END_LATITUDE = "end_lat";
        public static final String COLUMN_END_LONGITUDE = "end_lng";

        public static final String EXTRA_DATA = "data";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DAILY_LIVING_AREA);

        // Prevent others from creating an instance
        private DailyLivingArea() {
        }
    }

    /**
     * Reference places of the users
     *
     * <P>This contains the location, Bluetooth and WIFI details of a reference place.
     *
     * @see #CONTENT_URI ReferencePlace.CONTENT_URI
     */
    public static final class ReferencePlace implements BaseColumns {
        /**
         * This set adds CAR and SCHOOL to Place's categories and has no FREQUENTLY_VISITED.
         */
        public static final String PLACE_CATEGORY_HOME = "HOME";
        public static final String PLACE_CATEGORY_WORK = "WORK";
        public static final String PLACE_CATEGORY_CAR = "CAR";
        public static final String PLACE_CATEGORY_SCHOOL = "SCHOOL";

        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_BLUETOOTH_NAME = "bluetooth_name";
        /**
         * The column is "bluetooth_address", while PlaceInformationContract.Places uses
         * "bluetooth_mac_address".
         */
        public static final String COLUMN_BLUETOOTH_ADDRESS = "bluetooth_address";
        public static final String COLUMN_WIFI_NAME = "wifi_name";
        public static final String COLUMN_WIFI_BSSID = "wifi_bssid";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_REFERENCE_PLACE);

        // Prevent others from creating an instance
        private ReferencePlace() {
        }
    }

    /**
     * Mapping of places to country codes
     *
     * <P>This contains the country code of a place and its location</P>
     *
     * @see #CONTENT_URI CountryMapping.CONTENT_URI
     */
    public static final class CountryMapping implements BaseColumns {

        /**
         * "_id" matches the inherited BaseColumns._ID.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_PLACE_ID = "place_id";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_REGISTERED_TYPE ="registered_type";
        public static final String COLUMN_COUNTRY_CODE = "country_code";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_RADIUS = "radius";

        /**
         * The two time columns are named in different styles, created_at and updated_time. Their
         * format is not fixed here.
         */
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_UPDATED_TIME = "updated_time";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_COUNTRY_MAPPING);

        // Prevent others from creating an instance
        private CountryMapping() {
        }
    }
}
