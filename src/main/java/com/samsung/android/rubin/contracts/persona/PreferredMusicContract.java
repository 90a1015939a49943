/*
 * Declares the authority, path segments and column names for a content provider under AUTHORITY,
 * split across three nested holders. AbstractMusic holds the columns and week type strings they
 * share. Music, MusicGenre and MusicArtist each extend it, adding four Uri fields plus their own
 * columns. Because static fields are inherited, MusicGenre.COLUMN_TOTAL_COUNT and
 * AbstractMusic.COLUMN_TOTAL_COUNT name the same constant.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredMusicContract {

    private PreferredMusicContract() {
    }

    public final static String AUTHORITY = "com.samsung.android.rubin.persona.preferredmusic";
    /**
     * Parsed once; each of the twelve Uri fields below appends a different one of the twelve PATH_
     * segments to it.
     */
    private final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The three path groups follow one pattern: a base segment plus _all_conditions, _time_range
     * and _tpo_context variants.
     */
    public final static String PATH_MUSICS = "musics";
    public final static String PATH_MUSICS_ALL_CONDITIONS = "musics_all_conditions";
    public final static String PATH_MUSICS_TIME_RANGE = "musics_time_range";
    public final static String PATH_MUSICS_TPO_CONTEXT = "musics_tpo_context";

    public final static String PATH_MUSICGENRES = "musicgenres";
    public final static String PATH_MUSICGENRES_ALL_CONDITIONS = "musicgenres_all_conditions";
    public final static String PATH_MUSICGENRES_TIME_RANGE = "musicgenres_time_range";
    public final static String PATH_MUSICGENRES_TPO_CONTEXT = "musicgenres_tpo_context";

    public final static String PATH_MUSICARTISTS = "musicartists";
    public final static String PATH_MUSICARTISTS_ALL_CONDITIONS = "musicartists_all_conditions";
    public final static String PATH_MUSICARTISTS_TIME_RANGE = "musicartists_time_range";
    public final static String PATH_MUSICARTISTS_TPO_CONTEXT = "musicartists_tpo_context";

    /**
     * Abstract, with a private constructor, so only the nested classes of this contract can
     * subclass it; Java lets them call that constructor because they share the enclosing class.
     */
    public static abstract class AbstractMusic implements BaseColumns {

        private AbstractMusic() {
        }

        /**
         * These columns are common to all three subclasses, and their strings match the shared
         * columns in the other contracts of this package.
         */
        public final static String COLUMN_TOTAL_COUNT = "total_count";
        public final static String COLUMN_HIT_COUNT = "hit_count";
        public final static String COLUMN_WEEK_TYPE = "week_type";
        public final static String COLUMN_START_TIME = "start_time";
        public final static String COLUMN_END_TIME = "end_time";
        public final static String COLUMN_TPO_CONTEXT = "tpo_context";
        public final static String COLUMN_TPO_REFERENCE_ID = "tpo_reference_id";
        public final static String COLUMN_UPDATED_TIME = "updated_time";
        public final static String COLUMN_CONFIDENCE = "confidence";
        public final static String COLUMN_IS_CONFIDENT = "is_confident";

        /**
         * Inherited by the subclasses, so Music.WEEK_TYPE_WEEKEND resolves to this same constant.
         */
        public final static String WEEK_TYPE_UNKNOWN = "UNKNOWN";
        public final static String WEEK_TYPE_MONDAY = "MONDAY";
        public final static String WEEK_TYPE_TUESDAY = "TUESDAY";
        public final static String WEEK_TYPE_WEDNESDAY = "WEDNESDAY";
        public final static String WEEK_TYPE_THURSDAY = "THURSDAY";
        public final static String WEEK_TYPE_FRIDAY = "FRIDAY";
        public final static String WEEK_TYPE_SATURDAY = "SATURDAY";
        public final static String WEEK_TYPE_SUNDAY = "SUNDAY";
        public final static String WEEK_TYPE_WEEKDAY = "WEEKDAY";  // MON+TUES+WED+THUR+FRI
        public final static String WEEK_TYPE_WEEKEND = "WEEKEND";  // SAT+SUN
        public final static String WEEK_TYPE_ALL = "ALL";  // MON+TUES+WED+THUR+FRI+SAT+SUN
    }

    public final static class Music extends AbstractMusic {

        /**
         * Only the path segment differs between these Uri fields and those of MusicGenre and
         * MusicArtist, for example musics versus musicgenres.
         */
        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS_TPO_CONTEXT);

        /**
         * Added to the inherited columns, so the Music holder names album and track alongside the
         * shared counts and times.
         */
        public final static String COLUMN_ALBUM = "album";
        public final static String COLUMN_TRACK = "track";
    }

    public final static class MusicGenre extends AbstractMusic {

        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICGENRES);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICGENRES_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICGENRES_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICGENRES_TPO_CONTEXT);

        /**
         * The only column MusicGenre adds to the shared set.
         */
        public final static String COLUMN_GENRE = "genre";
    }

    public final static class MusicArtist extends AbstractMusic {

        public final static Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICARTISTS);
        public final static Uri ALL_CONDITIONS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICARTISTS_ALL_CONDITIONS);
        public final static Uri TIME_RANGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICARTISTS_TIME_RANGE);
        public final static Uri TPO_CONTEXT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICARTISTS_TPO_CONTEXT);

        /**
         * The only column MusicArtist adds; its Uri fields use the musicartists segments.
         */
        public final static String COLUMN_ARTIST = "artist";
    }
}
