/*
 * Supplies the authority, path and content URI for querying nightlife events, plus the two state
 * strings. The row class declares no columns of its own. Its column names come from BaseColumns
 * and CommonMomentContract.MomentColumns, so column changes belong in those interfaces rather than
 * here.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Nightlife Event provider contract
 *
 * [QUERY]
 * content://com.samsung.android.rubin.context.nightlifeevent/nightlife_event
 *
 */
public class NightlifeEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.nightlifeevent";
    public static final String PATH_NIGHTLIFE_EVENT = "nightlife_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private NightlifeEventContract() {
    } // can't instantiate

    /**
     * Implementing both interfaces makes their constants reachable through this class, for example
     * NightlifeEvent._ID from BaseColumns.
     */
    public static final class NightlifeEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_NIGHTLIFE_EVENT);

        public static final String STATE_NIGHTLIFE          = "NIGHTLIFE";
        public static final String STATE_FINISH_NIGHTLIFE   = "FINISH_NIGHTLIFE";

        private NightlifeEvent() {
        } // can't instantiate
    }
}
