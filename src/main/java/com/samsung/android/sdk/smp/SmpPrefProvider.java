/*
 * Exposes stored preferences and a second store of variables to other components through content
 * URIs. getUriType accepts only the authority formed by the package name plus ".smp.provider" with
 * two or three path segments, and maps the first segment to an operation code. Query, update and
 * delete switch on that code, sending preference operations to ServiceHub and variable operations
 * to AppTaskHost. Query and delete read the key from path segment 1, update reads it from the
 * ContentValues, and query answers with single-column "value" cursors.
 */
package com.samsung.android.sdk.smp;

import app.core.AppTaskHost;
import app.service.ServiceHub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bumptech.glide.d_2;

import java.util.List;
import java.util.Set;

public class SmpPrefProvider extends ContentProvider {
    private static final int UNKNOWN = -1;
    private static final int PREF_STRING = 1;
    private static final int PREF_BOOLEAN = 2;
    private static final int PREF_INTEGER = 3;
    private static final int PREF_DELETE = 5;
    private static final int PREF_LONG = 4;
    private static final int VARIABLE_STRING = 6;
    private static final int VARIABLE_BOOLEAN = 8;
    private static final int VARIABLE_INTEGER = 9;
    private static final int VARIABLE_DELETE = 7;

    private static final String TAG = "SmpPrefProvider";

    /**
     * A null value gives a null cursor, which query uses to report that nothing was found.
     */
    public static MatrixCursor toCursor(Object value) {
        if (value != null) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"}, 1);
            cursor.newRow().add(value);
            return cursor;
        }
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    public static int getUriType(Context context, Uri uri) {
        String correctAuthority = context.getPackageName() + ".smp.provider";
        if (!correctAuthority.equals(uri.getAuthority())) {
            d_2.logError(TAG, "Error : invalid authority");
            return UNKNOWN;
        }
        List<String> params = uri.getPathSegments();
        // The check only guarantees segments 0 and 1, but boolean queries and variable deletes
        // also read segment 2, so those URIs need three segments.
        if (params.size() != 2 && params.size() != 3) {
            return UNKNOWN;
        }
        String targetUri = params.get(0);
        switch (targetUri) {
            case "pref_string":
                return PREF_STRING;
            case "pref_boolean":
                return PREF_BOOLEAN;
            case "pref_integer":
                return PREF_INTEGER;
            case "pref_delete":
                return PREF_DELETE;
            case "pref_long":
                return PREF_LONG;
            case "variable_string_set":
                return VARIABLE_STRING;
            case "variable_boolean":
                return VARIABLE_BOOLEAN;
            case "variable_integer":
                return VARIABLE_INTEGER;
            case "variable_delete_string_set":
                return VARIABLE_DELETE;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Returns 1 once a supported delete is dispatched, whether or not the key existed, and 0 for a
     * missing context or URI or an unsupported type.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            d_2.logError(TAG, "delete error : context is null");
            return 0;
        }
        if (uri == null) {
            d_2.logError(TAG, "delete error : uri is null");
            return 0;
        }

        ServiceHub hub;
        switch (getUriType(context, uri)) {
            case PREF_DELETE:
                hub = ServiceHub.getInstance(getContext());
                String key = uri.getPathSegments().get(1);
                // Removal runs under the hub's monitor, the same lock query takes for string
                // reads; apply() updates the in-memory preferences at once and writes to disk in
                // the background.
                synchronized (hub) {
                    ((SharedPreferences) hub.preferences).edit().remove(key).apply();
                }
                break;
            case VARIABLE_DELETE:
                AppTaskHost.getInstance().removeStringSet(uri.getPathSegments().get(1), uri.getPathSegments().get(2));
                break;
            default:
                d_2.logError(TAG, "delete error : not supported uri - " + uri.toString());
                return 0;
        }
        return 1;
    }

    /**
     * The URI only selects the type, while key and value come from the "key" and "value" entries.
     * The result is 1 after a write and 0 otherwise.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            d_2.logError(TAG, "update error : context is null");
            return 0;
        }
        if (uri == null) {
            d_2.logError(TAG, "update error : uri is null");
            return 0;
        }
        if (values == null) {
            d_2.logError(TAG, "update error : values are null");
            return 0;
        }

        ServiceHub hub = ServiceHub.getInstance(getContext());
        String key = values.getAsString("key");
        Object value = null;

        int uriType = getUriType(context, uri);
        switch (uriType) {
            // The string cases have no null check, so a missing "value" is written as null and
            // still returns 1.
            case PREF_STRING:
                value = values.getAsString("value");
                hub.putString2(key, (String) value);
                return 1;
            case PREF_BOOLEAN:
                // getAsBoolean, getAsInteger and getAsLong return null when the entry is absent or
                // cannot be converted; such cases break out, log the shared error and return 0.
                value = values.getAsBoolean("value");
                if (value != null) {
                    hub.putBoolean2(key, (Boolean) value);
                    return 1;
                }
                break;
            case PREF_INTEGER:
                value = values.getAsInteger("value");
                if (value != null) {
                    hub.putInt2(((Integer) value).intValue(), key);
                    return 1;
                }
                break;
            case PREF_LONG:
                value = values.getAsLong("value");
                if (value != null) {
                    hub.putLong2(((Long) value).longValue(), key);
                    return 1;
                }
                break;
            case VARIABLE_STRING:
                value = values.getAsString("value");
                AppTaskHost.getInstance().putStringSet((String) key, (String) value);
                return 1;
            case VARIABLE_BOOLEAN:
                value = values.getAsBoolean("value");
                if (value != null) {
                    AppTaskHost.getInstance().putBoolean(key, (boolean) ((Boolean) value));
                    return 1;
                }
                break;
            case VARIABLE_INTEGER:
                value = values.getAsInteger("value");
                if (value != null) {
                    AppTaskHost.getInstance().putInteger((Integer) value, key);
                    return 1;
                }
                break;
        }
        d_2.logError(TAG, "update error : not supported uri - " + uri.toString());
        return 0;
    }

    /**
     * For the boolean types, path segment 2 carries the default passed to the getter, so
     * .../pref_boolean/flag/true passes true.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        if (context == null) {
            d_2.logError(TAG, "query error : context is null");
            return null;
        }
        if (uri == null) {
            d_2.logError(TAG, "query error : uri is null");
            return null;
        }

        ServiceHub hub = ServiceHub.getInstance(getContext());
        String key;
        Object value = null;

        switch (getUriType(context, uri)) {
            case PREF_STRING:
                key = uri.getPathSegments().get(1);
                // A missing key leaves value null, so the cursor is null.
                synchronized (hub) {
                    if (key != null) {
                        value = ((SharedPreferences) hub.preferences).getString(key, null);
                    }
                }
                return toCursor(value);
            case PREF_BOOLEAN:
                // Only the exact text "true" gives a true default; "True" or "1" give false.
                boolean boolValue = "true".equals(uri.getPathSegments().get(2));
                key = uri.getPathSegments().get(1);
                value = Boolean.valueOf(hub.getBoolean2(key, boolValue));
                return toCursor(value);
            case PREF_INTEGER:
                key = uri.getPathSegments().get(1);
                // -99999999 marks absence here and in the long case: a stored value equal to it
                // reads as missing, and query returns null.
                value = hub.getInt2(-99999999, key);
                if (((Integer) value).intValue() != -99999999) {
                    return toCursor(value);
                }
                return null;
            case PREF_LONG:
                key = uri.getPathSegments().get(1);
                value = hub.getLong2(-99999999, key);
                if (((Long) value).longValue() != -99999999) {
                    return toCursor(value);
                }
                return null;
            case VARIABLE_STRING:
                key = uri.getPathSegments().get(1);
                // A null set gives a null cursor, an empty set gives a cursor with no rows, and
                // otherwise each member becomes one row.
                Set<String> contents = AppTaskHost.getInstance().getStringSet2(key);
                if (contents == null) {
                    return null;
                }

                MatrixCursor cursor = new MatrixCursor(new String[]{"value"}, 1);
                for(Object obj:contents){
                    cursor.newRow().add(obj);
                }
                return cursor;
            case VARIABLE_BOOLEAN:
                boolValue = "true".equals(uri.getPathSegments().get(2));
                key = uri.getPathSegments().get(1);
                return toCursor(AppTaskHost.getInstance().getBoolean(key, boolValue));
            case VARIABLE_INTEGER:
                key = uri.getPathSegments().get(1);
                // The -1 default goes into the cursor as is, so unlike PREF_INTEGER an absent key
                // and a stored -1 look the same.
                value = AppTaskHost.getInstance().getInteger(-1, key);
                return toCursor(value);
            default:
                d_2.logError(TAG, "query error : not supported uri - " + uri.toString());
                return null;
        }
    }

}
