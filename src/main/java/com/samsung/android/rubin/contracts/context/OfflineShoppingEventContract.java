/*
 * Gathers the authority, path and resulting content URI for offline shopping events, together with
 * two state strings. Columns are inherited from BaseColumns and CommonMomentContract.MomentColumns
 * instead of being listed here.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Offline Macro - Shopping Event provider contract
 *
 * [QUERY]
 * content://com.samsung.android.rubin.context.shoppingevent/shopping_event
 *
 */
public class OfflineShoppingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.shoppingevent";
    public static final String PATH_SHOPPING_EVENT = "shopping_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private OfflineShoppingEventContract() {
    } // can't instantiate

    /**
     * Callers read shared column names through this class, so ShoppingEvent._ID resolves to the
     * BaseColumns constant.
     */
    public static final class ShoppingEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SHOPPING_EVENT);

        /**
         * The second state carries a FINISH_ prefix on the same base word; match both by value,
         * not by reference.
         */
        public static final String STATE_SHOPPING          = "SHOPPING";
        public static final String STATE_FINISH_SHOPPING   = "FINISH_SHOPPING";

        private ShoppingEvent() {
        } // can't instantiate
    }
}
