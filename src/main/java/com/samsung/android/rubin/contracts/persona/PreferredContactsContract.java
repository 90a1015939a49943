/*
 * Declares the authority, path segments and column names for a content provider under AUTHORITY.
 * Contacts builds six Uri fields, each the parsed AUTHORITY_URI plus one path segment. It groups
 * them with column names and with string values named for the week type and the preferred call
 * type.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredContactsContract {

    private PreferredContactsContract() {
    }

    public final static String AUTHORITY = "com.samsung.android.rubin.persona.preferredcontacts";
    /**
     * Private, so callers reach the provider only through the Contacts Uri fields, which are built
     * from this value when Contacts is first initialized.
     */
    private final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public final static String PATH_CONTACTS = "contacts";
    public final static String PATH_CONTACTS_BY_CONTACTS_ID = "contacts_by_contacts_id";
    public final static String PATH_CONTACTS_ALL_CONDITIONS = "contacts_all_conditions";
    public final static String PATH_CONTACTS_TIME_RANGE = "contacts_time_range";
    public final static String PATH_CONTACTS_TPO_CONTEXT = "contacts_tpo_context";
    public final static String PATH_CONTACTS_BY_RECOMMENDATION = "contacts_by_recommendation";

    public final static class Contacts implements BaseColumns {

        private Contacts() {
        }

        /**
         * All six Uri fields call Uri.withAppendedPath on the same base, so changing one PATH_
         * constant's value changes only the Uri built from it.
         */
        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS);
        public final static Uri CONTACTS_ID_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS_BY_CONTACTS_ID);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS_TPO_CONTEXT);
        public final static Uri RECOMMENDATION_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS_BY_RECOMMENDATION);

        /**
         * Columns specific to this contract come first; from COLUMN_TOTAL_COUNT on, the strings
         * match those in the other contracts of this package.
         */
        public final static String COLUMN_CONTACTS_ID = "contacts_id";
        public final static String COLUMN_DISPLAY_NAME = "display_name";
        public final static String COLUMN_MAIN_PHONE_NUMBER = "main_phone_number";
        public final static String COLUMN_IS_STARRED = "is_starred";
        /**
         * Uses the COL_ prefix, unlike the neighbouring COLUMN_ fields, so a search for COLUMN_
         * names misses it.
         */
        public final static String COL_PREFERRED_CALL_TYPE = "preferred_call_type";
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
         * Same eleven strings as the WEEK_TYPE_* constants elsewhere in this package.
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
         * The strings differ from the constant suffixes: PREFERRED_CALL_TYPE_VOICE is VOICE_CALL,
         * so match on the constant, not on a name built from it.
         */
        public static final String PREFERRED_CALL_TYPE_VOICE = "VOICE_CALL";
        public static final String PREFERRED_CALL_TYPE_VIDEO = "VIDEO_CALL";
        public static final String PREFERRED_CALL_TYPE_TEXT = "TEXT";  // message
    }
}
