/*
 * Gives clients the authority, table URI and state values for cooking events. The table class
 * inherits BaseColumns and the shared moment column names.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class CookingEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.cookingevent";
    public static final String PATH_COOKING_EVENT = "cooking_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private CookingEventContract(){}

    public static final class CookingEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_COOKING_EVENT);

        public static final String STATE_COOKING = "COOKING";
        public static final String STATE_FINISH_COOKING = "FINISH_COOKING";

        private CookingEvent() {}
    }
}
