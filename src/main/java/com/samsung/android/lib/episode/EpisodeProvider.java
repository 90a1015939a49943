package com.samsung.android.lib.episode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings backup endpoint (the "episode" of an app): the backup client asks it through
 * {@link #call} for its id, version and setting keys, for the current values of keys (backup) and
 * hands values back (restore). Subclasses say which settings there are and how they are read and
 * written; scenes travel as JSON text, the source device as a bundle (version and package table).
 *
 * <p>Methods: "getUID", "getVersion", "getDtdVersion", "getKeySet", "getValues" (extras: "keys",
 * "SOURCE"), "setValues" (extras: "scenes", "SOURCE"), "getTestScenes" (arg: key).
 */
public abstract class EpisodeProvider extends ContentProvider {
    private static final String TAG = "EpisodeProvider";
    private static final String KEY_RESULT = "result";
    private static final String KEY_KEYS = "keys";
    private static final String KEY_SCENES = "scenes";

    public abstract String getUID();

    public abstract String getVersion();

    /** The keys of every setting this app backs up. */
    public abstract List<String> getKeySet();

    /** The current values of the given keys. */
    public abstract List<Scene> getValues(List<String> keys);

    /** The current values of the given keys, for a backup read by the given device. */
    public abstract List<Scene> getValues(List<String> keys, SourceInfo sourceInfo);

    /** Restores the given values, backed up on the given device; one result per scene. */
    public abstract List<Scene> setValues(SourceInfo sourceInfo, List<Scene> scenes);

    /** Sample values of a key for testing backup and restore. */
    public abstract List<Scene> getTestScenes(String key);

    /** Whether two scenes of the same setting are equivalent. */
    public abstract boolean isValid(Scene first, Scene second);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        try {
            switch (method) {
                case "getUID":
                    result.putString(KEY_RESULT, getUID());
                    break;
                case "getVersion":
                    result.putString(KEY_RESULT, getVersion());
                    break;
                case "getDtdVersion":
                    result.putString(KEY_RESULT, EpisodeConstant.DTD_VERSION);
                    break;
                case "getKeySet":
                    result.putStringArrayList(KEY_RESULT, new ArrayList<>(getKeySet()));
                    break;
                case "getValues": {
                    List<String> keys = extras != null ? extras.getStringArrayList(KEY_KEYS) : null;
                    SourceInfo source = SourceInfo.fromBundle(extras != null ? extras.getBundle(EpisodeConstant.EXTRA_SOURCE) : null);
                    List<Scene> scenes = getValues(keys != null ? keys : getKeySet(), source);
                    result.putString(KEY_RESULT, toJson(scenes));
                    // The package table filled while reading goes back with the values.
                    result.putBundle(EpisodeConstant.EXTRA_SOURCE, source.toBundle());
                    break;
                }
                case "setValues": {
                    SourceInfo source = SourceInfo.fromBundle(extras != null ? extras.getBundle(EpisodeConstant.EXTRA_SOURCE) : null);
                    List<Scene> scenes = fromJson(extras != null ? extras.getString(KEY_SCENES) : null);
                    result.putString(KEY_RESULT, toJson(setValues(source, scenes)));
                    break;
                }
                case "getTestScenes":
                    result.putString(KEY_RESULT, toJson(getTestScenes(arg)));
                    break;
                default:
                    Log.w(TAG, "unknown method : " + method);
                    return null;
            }
        } catch (JSONException e) {
            Log.e(TAG, method + " failed. " + e);
            return null;
        }
        return result;
    }

    private static String toJson(List<? extends Scene> scenes) throws JSONException {
        JSONArray array = new JSONArray();
        if (scenes != null) {
            for (Scene scene : scenes) {
                if (scene != null) {
                    array.put(scene.toJson());
                }
            }
        }
        return array.toString();
    }

    private static List<Scene> fromJson(String text) throws JSONException {
        ArrayList<Scene> scenes = new ArrayList<>();
        if (text == null) {
            return scenes;
        }
        JSONArray array = new JSONArray(text);
        for (int i = 0; i < array.length(); i++) {
            scenes.add(Scene.fromJson(array.getJSONObject(i)));
        }
        return scenes;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
