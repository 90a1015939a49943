package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"unused", "WeakerAccess"})
public class VisitedPlaceContract {
    public static final class VisitedPlace implements BaseColumns {
        /**
         * Alias for the inherited BaseColumns._ID, whose value is "_id", so both names select the
         * same column.
         */
        public static final String COLUMN_ID = _ID;

        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_FIRST_VISIT_TIME = "first_visit_time";
        public static final String COLUMN_LAST_VISIT_TIME = "last_visit_time";
        /**
         * A text form is kept next to last_visit_time under its own column name. Only the last
         * visit time has such a text column.
         */
        public static final String COLUMN_LAST_VISIT_TIME_TEXT = "last_visit_time_text";
        public static final String COLUMN_LONG_STAY_COUNT = "long_stay_count";
        public static final String COLUMN_MAX_STAY_DURATION = "max_stay_duration";
        public static final String COLUMN_PLACE_CATEGORY = "place_category";
        public static final String COLUMN_CREATED_AT = "created_at";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_VISITED_PLACE);
    }

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.visitedplace";
    public static final String PATH_VISITED_PLACE = "visited_place";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
