/*
 * Declares the content provider authority, URI and column names for recorded walking and smombie
 * activity events, plus activity type strings and weekly and monthly path suffixes.
 */
package com.samsung.android.rubin.smombie.contracts;

import android.net.Uri;
import android.provider.BaseColumns;

public class SmombieEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.smombie";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String PATH_SMOMBIE = "smombie_event";

    // Smombie
    public static final String WALKING_EVENTS_WEEKLY = "/walking_events_weekly";
    /**
     * Unlike PATH_SMOMBIE, these suffixes carry a leading slash.
     */
    public static final String WALKING_EVENTS_MONTHLY = "/walking_events_monthly";

    /**
     * Private constructors on both classes keep these constant holders from being instantiated.
     */
    private SmombieEventContract() {
    }

    public static final class SmombieEvent implements BaseColumns {

        /**
         * Appends PATH_SMOMBIE to the authority URI, so queries target the smombie_event path.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SMOMBIE);

        /**
         * Aliases BaseColumns._ID, so the id column keeps the platform's standard name.
         */
        public static final String COLUMN_ID = BaseColumns._ID;
        public static final String COLUMN_ACTIVITY_DURATION = "activity_duration";
        public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_TIMESTAMP_END = "timestamp_end";
        public static final String COLUMN_TIMESTAMP_END_TEXT = "timestamp_end_text";
        public static final String COLUMN_TIMESTAMP_TEXT = "timestamp_text";
        public static final String COLUMN_TIMEZONE_ID = "timezone_id";

        public static final String ACTIVITY_FINISH_WALKING = "FINISH_WALKING";
        public static final String ACTIVITY_SMOMBIE = "SMOMBIE";
        public static final String ACTIVITY_WALKING = "WALKING";

        private SmombieEvent() {
        }
    }
}
