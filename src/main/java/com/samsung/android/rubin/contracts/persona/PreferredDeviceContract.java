/*
 * Declares the authority, path segments and column names for a content provider under AUTHORITY.
 * Device builds five Uri fields by appending one path segment each to the parsed AUTHORITY_URI. It
 * also lists column names plus string values for the week type and the device type.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredDeviceContract {

    private PreferredDeviceContract() {
    }

    public final static String AUTHORITY = "com.samsung.android.rubin.persona.preferreddevice";
    private final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public final static String PATH_DEVICE = "device";
    public final static String PATH_DEVICE_BY_TYPE = "device_by_type";
    public final static String PATH_DEVICE_ALL_CONDITIONS = "device_all_conditions";
    public final static String PATH_DEVICE_TIME_RANGE = "device_time_range";
    public final static String PATH_DEVICE_TPO_CONTEXT = "device_tpo_context";

    /**
     * Implements BaseColumns, adding _ID and _COUNT, and has a private constructor, so it is used
     * only through its static members.
     */
    public final static class Device implements BaseColumns {
        private Device() {
        }

        /**
         * Each Uri here is the authority Uri plus one segment; DEVICE_TYPE_CONTENT_URI, for
         * example, ends in device_by_type.
         */
        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DEVICE);
        public final static Uri DEVICE_TYPE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DEVICE_BY_TYPE);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DEVICE_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DEVICE_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DEVICE_TPO_CONTEXT);

        /**
         * Several strings differ from their constant names: COLUMN_DEVICE_MAIN_CATEGORY is
         * main_category and COLUMN_PREFERRED_DEVICE_TYPE is device_type. Queries must therefore
         * use the constants, not names derived from them.
         */
        public final static String COLUMN_DEVICE_ADDRESS = "device_address";
        public final static String COLUMN_DEVICE_NAME = "device_name";
        public final static String COLUMN_DEVICE_META = "device_meta";
        public final static String COLUMN_DEVICE_MAIN_CATEGORY = "main_category";
        public final static String COLUMN_DEVICE_SUB_CATEGORY = "sub_category";
        public final static String COLUMN_PREFERRED_DEVICE_TYPE = "device_type";
        /**
         * Its string is device_connected_count, a separate column from the total_count and
         * hit_count that follow.
         */
        public final static String COLUMN_CONNECTED_COUNT = "device_connected_count";
        public final static String COLUMN_TOTAL_COUNT = "total_count";
        public final static String COLUMN_HIT_COUNT = "hit_count";
        public final static String COLUMN_WEEK_TYPE = "week_type";
        public final static String COLUMN_START_TIME = "start_time";
        public final static String COLUMN_END_TIME = "end_time";
        public final static String COLUMN_TPO_CONTEXT = "tpo_context";
        public final static String COLUMN_TPO_REFERENCE_ID = "tpo_reference_id";
        public final static String COLUMN_UPDATED_TIME = "updated_time";
        public final static String COLUMN_CONFIDENCE = "confidence";
        public final static String COLUMN_IS_CONFIDENT = "is_confident";

        /**
         * Same strings as the WEEK_TYPE_* constants in the other contracts of this package.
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

        /**
         * PREFERRED_DEVICE_TYPE_UNKNOWN and WEEK_TYPE_UNKNOWN are both the string UNKNOWN, so the
         * value alone does not tell which set it came from; the column it was read from decides.
         */
        public final static String PREFERRED_DEVICE_TYPE_UNKNOWN = "UNKNOWN";
        public final static String PREFERRED_DEVICE_TYPE_BLUETOOTH = "BLUETOOTH";
    }
}
