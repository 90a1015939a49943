/*
 * Names the content provider tables that hold short-term preferred web pages, music, contacts and
 * apps. Each table is given as column-name constants plus one content URI. Each nested table class
 * appends its path constant to the shared authority URI, so a client builds queries from
 * CONTENT_URI and projections from the COLUMN_ constants.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ShortTermPreferredContract {
    private ShortTermPreferredContract() {}

    public static final class Webs implements BaseColumns {
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_DOMAIN = "domain";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_FAVICON = "favicon";
        /**
         * Every table in this contract names its count column "cnt", which is a different column
         * from the inherited _COUNT, whose value is "_count".
         */
        public static final String COLUMN_COUNT = "cnt";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_WEBS);
        private Webs() {}
    }
    public static final class Musics implements BaseColumns {
        public static final String COLUMN_ARTIST = "artist";
        public static final String COLUMN_ALBUM = "album";
        public static final String COLUMN_TRACK = "track";
        public static final String COLUMN_GENRE = "genre";
        public static final String COLUMN_COUNT = "cnt";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS);
        private Musics() {}
    }
    public static final class Contacts implements BaseColumns {
        public static final String COLUMN_DISPLAY_NAME = "display_name";
        public static final String COLUMN_PHONE_NUMBER = "phone_number";
        public static final String COLUMN_COUNT = "cnt";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_CONTACTS);
        private Contacts() {}
    }
    public static final class Apps implements BaseColumns {
        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_CLASS_NAME = "class_name";
        public static final String COLUMN_COUNT = "cnt";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,PATH_APPS);
        private Apps() {}
    }

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.stpref";
    // AUTHORITY_URI is declared after the nested classes that read it, and this still works. Each
    // nested class is initialized on its first use, and reading this field makes this class
    // initialize first.
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String PATH_WEBS = "webs";
    public static final String PATH_MUSICS = "musics";
    public static final String PATH_CONTACTS = "contacts";
    public static final String PATH_APPS = "apps";

}
