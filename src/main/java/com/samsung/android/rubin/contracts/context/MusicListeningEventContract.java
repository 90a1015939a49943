/*
 * Holds the constants needed to query music listening events through a content provider: the
 * authority, one path, the content URI built from them, two state strings and the column names. No
 * code here queries anything; the classes only supply strings and a Uri.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

public class MusicListeningEventContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.context.musiclisteningevent";
    public static final String PATH_MUSIC_LISTENING = "music_listening_event";

    /**
     * Built once from AUTHORITY; CONTENT_URI below appends its path to it, so changing AUTHORITY
     * moves that URI as well.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final class MusicListeningEvent implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSIC_LISTENING);

        /**
         * Plain strings, not an enum: compare them with equals, because == compares references and
         * can be false for equal text read from a Cursor.
         */
        public static final String STATE_MUSIC_LISTENING = "MUSIC_LISTENING";
        public static final String STATE_FINISH_MUSIC_LISTENING = "FINISH_MUSIC_LISTENING";

        private MusicListeningEvent() {
        } // can't instantiate
        public static final String COLUMN_CONFIDENCE = "confidence";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_EXPIRED_TIME = "expired_time";
        /**
         * Queries must use this exact text, with its mixed camel case and underscores, not the
         * Java constant name.
         */
        public static final String COLUMN_MUSIC_LISTENING_STATE = "musicListening_state";
        public static final String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
    }

    private MusicListeningEventContract() {
    } // can't instantiate
}
