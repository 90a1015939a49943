/*
 * Gives clients the authority, table URI and state values for eating events. The table class
 * inherits BaseColumns and the shared moment column names.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class EatingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.eatingevent";
    public static final String PATH_EATING_EVENT = "eating_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private EatingEventContract(){}

    public static final class EatingEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EATING_EVENT);

        public static final String STATE_EATING = "EATING";
        public static final String STATE_FINISH_EATING = "FINISH_EATING";

        private EatingEvent() {}
    }
}
