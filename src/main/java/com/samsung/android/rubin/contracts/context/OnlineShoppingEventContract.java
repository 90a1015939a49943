/*
 * Defines how to address online shopping events: the authority, the path, the content URI joined
 * from them, two state strings and the column names. Unlike several other event contracts in this
 * package, the row class lists every column itself and does not implement
 * CommonMomentContract.MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Online Shopping provider contract
 */
public class OnlineShoppingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.onlineshoppingevent";
    public static final String PATH_ONLINE_SHOPPING_EVENT = "online_shopping_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private OnlineShoppingEventContract() {
    } // can't instantiate

    /**
     * Only _ID and _COUNT come from BaseColumns; every other column is declared below.
     */
    public static final class OnlineShoppingEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_ONLINE_SHOPPING_EVENT);

        public static final String STATE_ONLINE_SHOPPING = "ONLINE_SHOPPING";
        public static final String STATE_FINISH_ONLINE_SHOPPING = "FINISH_ONLINE_SHOPPING";

        private OnlineShoppingEvent() {
        } // can't instantiate
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        /**
         * The Java name says ONLINE_SHOPPING, but the column text is shopping_state, and only that
         * text works in a projection or selection.
         */
        public static final String COLUMN_ONLINE_SHOPPING_STATE = "shopping_state";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
    }
}
