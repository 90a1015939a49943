/*
 * Defines the constants for reading short-term preference data through a content provider. One
 * authority serves six path segments, and each nested class appends its own segment to form a
 * content URI and names that table's columns. Every nested table carries a count column stored as
 * "cnt". Only constants are declared here; callers build queries from them, so column strings must
 * stay as they are.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ShortTermPreferenceContract {

    /**
     * This authority differs from PreferredWebsContract's, so the "webs" path below produces a
     * different URI even though the segment string is the same.
     */
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.shorttermpreferred";

    public static final String PATH_WEBS = "webs";
    public static final String PATH_MUSIC_GENRES = "music_genres";
    public static final String PATH_MUSIC_ARTISTS = "music_artists";

    public static final String PATH_MUSICS = "musics";
    public static final String PATH_CONTACTS = "contacts";
    public static final String PATH_APPS = "apps";

    /**
     * This is shared by all six nested classes. Whichever class is used first triggers outer-class
     * initialization, so the base is set before any path is appended.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The private constructor blocks instantiation; the class only scopes the nested constant
     * holders.
     */
    private ShortTermPreferenceContract() {

    }

    /**
     * Each nested class implements BaseColumns, so "_id" and "_count" are available next to its
     * own columns.
     */
    public static final class Webs implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS);

        public static final String COLUMN_DOMAIN = "domain";
        /**
         * The stored name is "cnt", not "count", so a query must use this constant rather than
         * spelling the name from the field.
         */
        public static final String COLUMN_COUNT = "cnt";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_FAVICON = "favicon";

        private Webs() {

        }
    }

    /**
     * As with Webs, the URI here is the base plus a single segment, in this case "/music_genres".
     */
    public static final class MusicGenres implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSIC_GENRES);

        public static final String COLUMN_GENRE = "genre";
        public static final String COLUMN_COUNT = "cnt";

        private MusicGenres() {

        }
    }

    public static final class MusicArtists implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSIC_ARTISTS);

        public static final String COLUMN_ARTIST = "artist";
        public static final String COLUMN_COUNT = "cnt";

        private MusicArtists() {

        }
    }

    public static final class Musics implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS);

        public static final String COLUMN_TRACK = "track";
        public static final String COLUMN_ALBUM = "album";
        public static final String COLUMN_ARTIST = "artist";
        public static final String COLUMN_GENRE = "genre";
        public static final String COLUMN_COUNT = "cnt";

        private Musics() {

        }
    }

    public static final class Contacts implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS);

        /**
         * The contacts rows pair a display name and phone number with the same "cnt" count column
         * as the other tables.
         */
        public static final String COLUMN_DISPLAY_NAME = "display_name";
        public static final String COLUMN_PHONE_NUMBER = "phone_number";
        public static final String COLUMN_COUNT = "cnt";

        private Contacts() {

        }
    }

    public static final class Apps implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS);

        public static final String COLUMN_CLASS_NAME = "class_name";
        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_COUNT = "cnt";

        private Apps() {

        }
    }
}
