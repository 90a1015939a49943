/*
 * Gives clients the authority, table URI and state values for gardening events. The table class
 * inherits BaseColumns and the shared moment column names.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class GardeningEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.gardeningevent";
    public static final String PATH_GARDENING_EVENT = "gardening_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private GardeningEventContract(){}

    public static final class GardeningEvent implements BaseColumns,CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_GARDENING_EVENT);

        public static final String STATE_GARDENING = "GARDENING";
        public static final String STATE_FINISH_GARDENING = "FINISH_GARDENING";

        private GardeningEvent() {}
    }
}
