/*
 * Names the keyword table's columns, the allowed category and source strings, and the single
 * content URI of the interest provider; it holds only constants.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;

/**
 * User interested keywords data management contract
 */
public class InterestKeywordContract {

    public static final class COLUMN {
        /**
         * Category - shopping/music/movie/browser
         */
        public static final String CATEGORY  = "category";
        /**
         * keyword name
         */
        public static final String KEYWORD   = "keyword";
        /**
         * source category from SBROWSER/-1PAGE/DMC_ACR
         */
        public static final String SOURCE    = "source";

        public static final String REFERENCE_URI  = "reference_uri";
        /**
         * Timestamp when user did interest with the keyword.
         */
        public static final String TIMESTAMP = "time";
    }

    public static final class CATEGORY_VALUES {
        public static final String CATEGORY_SHOPING  = "shopping";
        public static final String CATEGORY_MUSIC    = "music";
        public static final String CATEGORY_MOVIE    = "movie";
        public static final String CATEGORY_BROWSER  = "browser";
    }

    /**
     * Source strings are uppercase literals while category values are lowercase, and a
     * String.equals check against either is case-sensitive.
     */
    public static final class SOURCE_VALUES {
        public static final String SBROWSER    = "SBROWSER";
        public static final String MINUSONEPAGE   = "-1PAGE";
        public static final String DMC_ACR    = "DMC_ACR";
    }

    public static final String AUTHORITY =
            "com.samsung.android.rubin.persona.interest";
    /**
     * Keyword table path
     */
    public static final String PATH_KEYWORD = "keyword";
    /**
     * Kept private and declared above CONTENT_URI because static fields initialize in text order;
     * placed below, it would still be null when CONTENT_URI is built.
     */
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Keyword table URI
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI,
            PATH_KEYWORD);
}
