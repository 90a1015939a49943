/*
 * Gives the authority, path and content URI for querying silent place events, plus a state string
 * and its FINISH_ counterpart. The row class inherits every column from BaseColumns and
 * CommonMomentContract.MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Silent Place Event provider contract
 *
 * [QUERY]
 * content://com.samsung.android.rubin.context.silentplaceevent/silent_place_event
 *
 */
public class SilentPlaceEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.silentplaceevent";
    public static final String PATH_SILENT_PLACE_EVENT = "silent_place_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private SilentPlaceEventContract() {
    } // can't instantiate

    /**
     * No COLUMN_ constants appear here, so column names must be taken from the interfaces, read
     * through this class.
     */
    public static final class SilentPlaceEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SILENT_PLACE_EVENT);

        /**
         * Compare these texts with equals; the spacing before the equals sign is layout only and
         * does not change the values.
         */
        public static final String STATE_SILENT_PLACE          = "SILENT_PLACE";
        public static final String STATE_FINISH_SILENT_PLACE   = "FINISH_SILENT_PLACE";

        private SilentPlaceEvent() {
        } // can't instantiate
    }
}
