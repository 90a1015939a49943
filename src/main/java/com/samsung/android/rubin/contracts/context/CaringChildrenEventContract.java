/*
 * Gives clients the authority, table URI and state values for caring-children events. The nested
 * table class takes _ID and _COUNT from BaseColumns and the moment column names from
 * MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class CaringChildrenEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.caringchildrenevent";
    public static final String PATH_CARING_CHILDREN_EVENT = "caring_children_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private CaringChildrenEventContract(){}

    public static final class CaringChildrenEvent implements BaseColumns,CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CARING_CHILDREN_EVENT);

        /**
         * Values for the inherited state column.
         */
        public static final String STATE_CARING_CHILDREN = "CARING_CHILDREN";
        public static final String STATE_FINISH_CARING_CHILDREN = "FINISH_CARING_CHILDREN";

        private CaringChildrenEvent() {}
    }
}
