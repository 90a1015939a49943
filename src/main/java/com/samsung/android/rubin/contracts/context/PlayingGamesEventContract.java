/*
 * Provides the authority, path and content URI for querying game-playing events, plus two state
 * strings. The row class defines no columns itself; it takes them from BaseColumns and
 * CommonMomentContract.MomentColumns.
 */
package com.samsung.android.rubin.contracts.context;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Playing Games provider contract
 */
public class PlayingGamesEventContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.context.playinggamesevent";
    public static final String PATH_PLAYING_GAMES_EVENT = "playing_games_event";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private PlayingGamesEventContract() {
    } // can't instantiate

    /**
     * Shared moment columns are reached through this class, so one column-reading helper can serve
     * any class that implements the same interfaces.
     */
    public static final class PlayingGamesEvent implements BaseColumns, CommonMomentContract.MomentColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_PLAYING_GAMES_EVENT);

        public static final String STATE_PLAYING_GAMES = "PLAYING_GAMES";
        public static final String STATE_FINISH_PLAYING_GAMES = "FINISH_PLAYING_GAMES";

        private PlayingGamesEvent() {
        } // can't instantiate
    }
}
