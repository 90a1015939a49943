/*
 * Defines two refreshing-event query targets under one authority. One serves general refreshing
 * events. The other serves events tied to a single category and exposes two URIs: a plain one and
 * a by-category one. Each row class carries its own state strings and column names. No queries run
 * here.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class RefreshingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.refreshingevent";
    public static final String PATH_REFRESHING_EVENT = "refreshing_event";
    public static final String PATH_SPECIFIC_REFRESHING_EVENT = "specific_refreshing_event";
    /**
     * Used only by SpecificRefreshingEvent.REFRESHING_CATEGORY_CONTENT_URI, giving that class a
     * second entry point under the same authority.
     */
    public static final String PATH_SPECIFIC_REFRESHING_EVENT_BY_CATEGORY = "specific_refreshing_event_by_category";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private RefreshingEventContract() {
    } // can't instantiate

    /**
     * Rows carry a plural refreshing_categories column, unlike the single refreshing_category
     * column of SpecificRefreshingEvent.
     */
    public static final class RefreshingEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_REFRESHING_EVENT);

        public static final String STATE_REFRESHING = "REFRESHING";
        public static final String STATE_FINISH_REFRESHING = "FINISH_REFRESHING";

        private RefreshingEvent() {
        } // can't instantiate
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_REFRESHING_STATE = "refreshing_state";
        /**
         * The plural name suggests several categories per row, but this contract does not define
         * how they are encoded, so none is assumed here.
         */
        public static final String COLUMN_REFRESHING_CATEGORIES = "refreshing_categories";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";

    }

    /**
     * One class owns two URIs built from different paths. Both share the column constants below,
     * so the same projection can be used with either.
     */
    public static final class SpecificRefreshingEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SPECIFIC_REFRESHING_EVENT);
        /**
         * Appends the by-category path to the same authority URI that CONTENT_URI uses.
         */
        public static final Uri REFRESHING_CATEGORY_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SPECIFIC_REFRESHING_EVENT_BY_CATEGORY);

        /**
         * Same texts as the RefreshingEvent state constants but declared separately; since they
         * are strings, a value read from either table compares equal to either constant when
         * equals is used.
         */
        public static final String STATE_REFRESHING = "REFRESHING";
        public static final String STATE_FINISH_REFRESHING = "FINISH_REFRESHING";

        /**
         * The four category texts declared for this class. SignalMetaContract.MetaCategory uses
         * int codes for similar names, so the two sets cannot be compared directly.
         */
        public static final String CATEGORY_SNS = "SNS";
        public static final String CATEGORY_READING = "READING";
        public static final String CATEGORY_VOD = "VOD";
        public static final String CATEGORY_GAME = "GAME";

        private SpecificRefreshingEvent() {
        } // can't instantiate
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        public static final String COLUMN_REFRESHING_STATE = "refreshing_state";
        public static final String COLUMN_REFRESHING_CATEGORY = "refreshing_category";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
    }

}
