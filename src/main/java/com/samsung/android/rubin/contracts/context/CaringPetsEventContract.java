/*
 * Gives clients the authority, table URI and state values for caring-pets events. The nested table
 * class takes _ID and _COUNT from BaseColumns and the moment column names from MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class CaringPetsEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.caringpetsevent";
    public static final String PATH_CARING_PETS_EVENT = "caring_pets_event";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private CaringPetsEventContract(){}

    public static final class CaringPetsEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CARING_PETS_EVENT);

        /**
         * Values for the inherited state column.
         */
        public static final String STATE_CARING_PETS = "CARING_PETS";
        public static final String STATE_FINISH_CARING_PETS = "FINISH_CARING_PETS";

        private CaringPetsEvent() {}
    }
}
