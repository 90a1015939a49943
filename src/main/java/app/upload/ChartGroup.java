package app.upload;

import android.content.Context;

import app.service.SmpPreferences;

/**
 * Whether a client upload is still owed: set when an upload could not even be sent (its data could
 * not be built), cleared when it succeeded or the server answered an error. While it is set the
 * next upload is due at once (SmpTaskHelper.getNextUploadTime), e.g. when the app comes to the
 * foreground.
 */
public final class ChartGroup {
    private static final String KEY = "upload_pending";

    private ChartGroup() {
    }

    /** Marks the client upload as still owed. */
    public static void update(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putBoolean(KEY, true);
        }
    }

    /** The server answered the upload: nothing is owed beyond the normal schedule. */
    public static void clearPending(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putBoolean(KEY, false);
        }
    }

    public static boolean isPending(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getBoolean(KEY);
        }
    }
}
