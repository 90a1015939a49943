/*
 * Holds the authority, path and two state strings for the watching-sports event table. The nested
 * class takes its column keys from CommonMomentContract.MomentColumns instead of declaring its
 * own.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class WatchingSportsEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.watchingsportsevent";
    public static final String PATH_WATCHING_SPORTS_EVENT = "watching_sports_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private WatchingSportsEventContract() { }

    public static final class WatchingSportsEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        /**
         * Same text as TpoContextContract's WATCHING_SPORTS and FINISH_WATCHING_SPORTS context
         * values.
         */
        public static final String STATE_WATCHING_SPORTS = "WATCHING_SPORTS";
        public static final String STATE_FINISH_WATCHING_SPORTS = "FINISH_WATCHING_SPORTS";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WATCHING_SPORTS_EVENT);

        private WatchingSportsEvent() { }
    }
}
