/*
 * Defines the content provider tables for Tpo preferences in four categories (exercise, music,
 * settings and apps), plus a table of exercise type statistics. Each category table shares the
 * columns of TpoPreferenceColumns. Each also exposes three URIs, for its plain, matched and all
 * paths, made by appending a path constant to the shared authority URI. A client picks the URI for
 * the view it wants. It then uses the class's own COL_ constants, and the inherited ones, in
 * projections and selections.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TpoPreferenceContract {

    private TpoPreferenceContract() {}

    // Constants declared in an interface are implicitly public static final, so every implementing
    // table class exposes them as its own, for example TpoPreferenceMusic.COL_CONFIDENCE.
    // BaseColumns adds _ID and _COUNT.
    public interface TpoPreferenceColumns extends BaseColumns {
        String COL_CONFIDENCE = "confidence";
        String COL_IS_MOST = "is_most";
        String COL_TPO_CONTEXT = "tpo_context";
        String COL_START_TIME = "start_time";
        String COL_START_TIME_TEXT = "start_time_text";
        String COL_END_TIME = "end_time";
        String COL_END_TIME_TEXT = "end_time_text";
        String COL_TOTAL_COUNT = "total_count";
        String COL_HIT_COUNT = "hit_count";
        String COL_CREATED_AT = "created_at";
    }

    public static final class TpoPreferenceExercise implements TpoPreferenceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE);
        public static final Uri MATCHED_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE_MATCHED);
        public static final Uri ALL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE_ALL);
        public static final String COL_LATITUDE  = "latitude";
        public static final String COL_LONGITUDE = "longitude";
        /**
         * COLUMN_EXERCISE_TYPE_INFO holds the same string as PATH_EXERCISE_TYPE_INFO,
         * "exercise_type_info", so one is a column name and the other a URI path.
         */
        public static final String COLUMN_EXERCISE_TYPE_INFO = "exercise_type_info";
        public static final String COLUMN_EXERCISE_TYPES     = "exercise_types";
    }

    // Implements BaseColumns rather than TpoPreferenceColumns, so it lacks the shared confidence,
    // context and time columns. Its own COL_HIT_COUNT repeats the "hit_count" string from
    // TpoPreferenceColumns.
    public static final class TpoPreferenceExerciseTypeInfo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_EXERCISE_TYPE_INFO);
        public static final String COL_TYPE           = "type";
        public static final String COL_TOTAL_DURATION = "total_duration";
        public static final String COL_HIT_COUNT      = "hit_count";
    }

    public static final class TpoPreferenceMusic implements TpoPreferenceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSICS);
        public static final Uri MATCHED_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSIC_MATCHED);
        public static final Uri ALL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_MUSIC_ALL);
    }

    public static final class TpoPreferenceSetting implements TpoPreferenceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTINGS);
        public static final Uri MATCHED_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTING_MATCHED);
        public static final Uri ALL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_SETTING_ALL);
        public static final String COL_SETTING_ID = "setting_id";
        public static final String COL_VALUE = "value";
    }

    public static final class TpoPreferenceApp implements TpoPreferenceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APPS);
        public static final Uri MATCHED_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APP_MATCHED);
        public static final Uri ALL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_APP_ALL);
        public static final String COL_PACKAGE_NAME = "package_name";
    }

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.tpopreference";
    // Private, yet every nested class reads it. Their initializers run on first use and trigger
    // this class's initialization first, so declaring it after them works.
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String PATH_EXERCISE = "exercise";
    public static final String PATH_EXERCISE_MATCHED = "exercise_matched";
    public static final String PATH_EXERCISE_ALL = "exercise_all";
    public static final String PATH_EXERCISE_TYPE_INFO = "exercise_type_info";
    public static final String PATH_MUSICS = "musics";
    public static final String PATH_MUSIC_MATCHED = "music_matched";
    public static final String PATH_MUSIC_ALL = "music_all";
    public static final String PATH_SETTINGS = "settings";
    public static final String PATH_SETTING_MATCHED = "setting_matched";
    public static final String PATH_SETTING_ALL = "setting_all";
    public static final String PATH_APPS = "apps";
    public static final String PATH_APP_MATCHED = "app_matched";
    public static final String PATH_APP_ALL = "app_all";

}
