/*
 * Defines the place-information provider's authority, its places table URI and its operation and
 * extra keys. Places adds the column names and the integer codes for categories and location
 * types. Both classes have private constructors, so they serve only as constant holders.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

/** The place information contract */
public final class PlaceInformationContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.placeinformation";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * This outer EXTRA_DATA is "data", distinct from Places.EXTRA_DATA, which is "extra_data"; the
     * two are not interchangeable.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_OPERATION = "operation";

    public static final String OPERATION_TYPE_INSERT = "insert";
    public static final String OPERATION_TYPE_UPDATE = "update";
    public static final String OPERATION_TYPE_DELETE = "delete";

    public static final String PATH_PLACES = "places";

    private PlaceInformationContract() {
        // PlaceInformationContract should not be instantiated
    }

    public static final class Places implements BaseColumns {
        /**
         * Category codes are 0 to 3 and 5, with 4 unassigned; MAX_CATEGORY equals CATEGORY_SCHOOL,
         * so a range check from 0 to MAX_CATEGORY also admits the unused 4.
         */
        public static final int CATEGORY_OTHERS = 0;
        public static final int CATEGORY_HOME = 1;
        public static final int CATEGORY_WORK = 2;
        public static final int CATEGORY_CAR = 3;
        public static final int CATEGORY_SCHOOL = 5;
        public static final int MAX_CATEGORY = 5;

        /**
         * These are distinct single-bit values, so a test such as (type & LOCATION_TYPE_WIFI_AP)
         * != 0 separates them even when several are OR-ed together.
         */
        public static final int LOCATION_TYPE_GEO_LOCATION = 1;
        public static final int LOCATION_TYPE_WIFI_AP = 2;
        public static final int LOCATION_TYPE_BLUETOOTH_DEVICE = 4;

        public static final String NAME = "name";
        public static final String CATEGORY = "category";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String RADIUS = "radius";
        public static final String LOCATION_TYPE = "location_type";
        public static final String WIFI_BSSID = "wifi_bssid";
        public static final String WIFI_NAME = "wifi_name";
        public static final String BLUETOOTH_MAC_ADDRESS = "bluetooth_mac_address";
        public static final String BLUETOOTH_NAME = "bluetooth_name";
        public static final String ADDRESS = "address";

        public static final String PROVIDER = "provider";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String EXTRA_DATA = "extra_data";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLACES);

        private Places() {
            // PlaceInformationContract.Places should not be instantiated
        }
    }
}
