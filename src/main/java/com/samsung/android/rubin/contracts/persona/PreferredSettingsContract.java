/*
 * Declares the constants for addressing preferred-settings data through a content provider. The
 * outer class owns the authority string and five path segments. The nested Settings class appends
 * each segment to the authority URI and lists the row columns and allowed week-type strings. The
 * file contains only constants, so any change to a literal changes the URI or column a caller asks
 * for.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredSettingsContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferredsettings";

    public static final String PATH_SETTINGS = "settings";
    public static final String PATH_SETTINGS_BY_SETTING_ID = "settings_by_setting_id";
    public static final String PATH_SETTINGS_ALL_CONDITIONS = "settings_all_conditions";
    public static final String PATH_SETTINGS_TIME_RANGE = "settings_time_range";
    public static final String PATH_SETTINGS_TPO_CONTEXT = "settings_tpo_context";

    /**
     * This base URI is built when the outer class initializes, which happens before Settings can
     * append paths to it.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The private constructor blocks instantiation, since the class only namespaces constants.
     */
    private PreferredSettingsContract() {

    }

    /**
     * BaseColumns contributes "_id" and "_count" on top of the columns listed here.
     */
    public static final class Settings implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS);
        /**
         * This URI is the base with "/settings_by_setting_id" added. The paths differ from the
         * base CONTENT_URI only in that one segment.
         */
        public static final Uri SETTING_ID_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS_BY_SETTING_ID);
        public static final Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS_ALL_CONDITIONS);
        public static final Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS_TIME_RANGE);
        public static final Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS_TPO_CONTEXT);

        /**
         * These are the same column literals as in PreferredOnlineShoppingContract.OnlineShopping,
         * so one name string such as "setting_id" refers to the same column in either set of rows.
         */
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
         * Values stored in week_type use these uppercase strings, and matching is exact.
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
         * The private constructor keeps the nested constants class from being instantiated.
         */
        private Settings() {

        }

    }
}
