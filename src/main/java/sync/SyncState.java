package sync;

import android.content.Context;

import app.service.SmpPreferences;

/**
 * Whether the push token is being synced to the push server (a sync in progress is restarted when
 * FCM hands out a new token). Kept in the SDK's preferences.
 */
public final class SyncState {
    private static final String KEY = "token_sync_enabled";

    private SyncState() {
    }

    public static boolean isEnabled(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            return prefs.getBoolean(KEY);
        }
    }

    public static void setEnabled(Context context, boolean enabled) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putBoolean(KEY, enabled);
        }
    }
}
