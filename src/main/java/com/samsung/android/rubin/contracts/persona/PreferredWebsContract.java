/*
 * Declares the constants for reading preferred web pages and preferred domains through a single
 * content-provider authority. The outer class lists nine path segments, five for pages and four
 * for domains. The nested Webs class turns every segment into a content URI against that one
 * authority. It then names page-specific columns such as URL, alias, title, language and icons,
 * followed by the shared statistics columns and week-type values. Only constants appear here, so a
 * renamed literal silently points callers at a different URI or column.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredWebsContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.preferredwebs";

    public static final String PATH_WEBS = "webs";
    public static final String PATH_WEBS_ALL_CONDITIONS = "webs_all_conditions";
    public static final String PATH_WEBS_TIME_RANGE = "webs_time_range";
    public static final String PATH_WEBS_TPO_CONTEXT = "webs_tpo_context";
    public static final String PATH_WEBS_MOST_VISIT = "webs_most_visit";
    public static final String PATH_DOMAINS = "domains";
    public static final String PATH_DOMAINS_ALL_CONDITIONS = "domains_all_conditions";
    public static final String PATH_DOMAINS_TIME_RANGE = "domains_time_range";
    public static final String PATH_DOMAINS_TPO_CONTEXT = "domains_tpo_context";

    /**
     * This base URI is created during outer-class initialization. The Webs URIs trigger that
     * initialization on first use, so the base is always set before paths are appended.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private PreferredWebsContract() {

    }

    /**
     * Page and domain URIs both live in this one class. BaseColumns adds "_id" and "_count" to the
     * names below.
     */
    public static final class Webs implements BaseColumns {

        /**
         * Each page URI appends one segment to the base; for example, MOST_VISIT_CONTENT_URI ends
         * in "/webs_most_visit".
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS);
        public static final Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS_ALL_CONDITIONS);
        public static final Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS_TIME_RANGE);
        public static final Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS_TPO_CONTEXT);
        public static final Uri MOST_VISIT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS_MOST_VISIT);

        /**
         * The domain family uses the same authority with "domains" segments, so
         * DOMAINS_TIME_RANGE_CONTENT_URI ends in "/domains_time_range". Note that this first field
         * is named DOMAINS_URI, without the CONTENT_ part the other names carry.
         */
        public static final Uri DOMAINS_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DOMAINS);
        public static final Uri DOMAINS_ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DOMAINS_ALL_CONDITIONS);
        public static final Uri DOMAINS_TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DOMAINS_TIME_RANGE);
        public static final Uri DOMAINS_TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_DOMAINS_TPO_CONTEXT);

        /**
         * These page-descriptive columns are specific to this contract; the statistics columns
         * that follow repeat the literals used by the other preference contracts.
         */
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_ALIAS = "alias";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_LANGUAGE = "language";
        public static final String COLUMN_DOMINANT = "dominant";
        public static final String COLUMN_FAVICON = "favicon";
        /**
         * The stored column name is "touchicon", with no underscore, so the constant name does not
         * mirror it exactly.
         */
        public static final String COLUMN_TOUCH_ICON = "touchicon";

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
         * Week-type values are compared as exact uppercase strings.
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

        private Webs() {

        }

    }
}
