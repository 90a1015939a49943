package app.service;

import android.content.Context;

import push.PushMode;

/**
 * The push SDK's init configuration, one instance per process: what the app passed at init (app
 * id, push mode, push target, custom value) plus the cached account scope. Values not set in this
 * process are read from the SDK preferences, where init stored them.
 */
public final class AppPreferenceAccess {
    private static AppPreferenceAccess instance;

    public String appId;
    public PushMode pushMode;
    public Object pushTarget;
    public String customValue;
    /** The opt-in policy (push.AccountScope), read from the preferences on first use. */
    public Object accountScope;

    public static synchronized AppPreferenceAccess getInstance() {
        if (instance == null) {
            instance = new AppPreferenceAccess();
        }
        return instance;
    }

    /** The app id set at init, else the stored "aid"; null when the SDK was never initialized. */
    public String getAppId(Context context) {
        if (appId != null) {
            return appId;
        }
        SmpPreferences preferences = SmpPreferences.getInstance(context);
        synchronized (preferences) {
            return preferences.getString("aid", null);
        }
    }

    /** The same app id, under the name the test mode check reads it by. */
    public String getAid(Context context) {
        return getAppId(context);
    }

    /**
     * The push mode set at init, else the stored "push_mode" (a PushMode name); null when neither
     * is known.
     */
    public PushMode getPushType(Context context) {
        if (pushMode != null) {
            return pushMode;
        }
        String stored;
        SmpPreferences preferences = SmpPreferences.getInstance(context);
        synchronized (preferences) {
            stored = preferences.getString("push_mode", null);
        }
        if (stored == null) {
            return null;
        }
        for (PushMode mode : PushMode.values()) {
            if (mode.name().equals(stored)) {
                return mode;
            }
        }
        return null;
    }
}
