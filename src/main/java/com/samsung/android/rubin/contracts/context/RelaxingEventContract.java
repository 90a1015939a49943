/*
 * Holds the authority, path and content URI for querying relaxing events, along with two state
 * strings. Columns come only from BaseColumns and CommonMomentContract.MomentColumns, so this
 * class declares none.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Relaxing Event provider contract
 *
 * [QUERY]
 * content://com.samsung.android.rubin.context.relaxingevent/relaxing_event
 *
 */
public class RelaxingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.relaxingevent";
    public static final String PATH_RELAXING_EVENT = "relaxing_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private RelaxingEventContract() {
    } // can't instantiate

    /**
     * Because it implements MomentColumns, any column added there becomes reachable here without
     * editing this class.
     */
    public static final class RelaxingEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_RELAXING_EVENT);

        public static final String STATE_RELAXING          = "RELAXING";
        public static final String STATE_FINISH_RELAXING   = "FINISH_RELAXING";

        private RelaxingEvent() {
        } // can't instantiate
    }
}
