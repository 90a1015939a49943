package usage;

import android.content.Context;

import app.service.SmpPreferences;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * The push SDK's view of how the app is used (AppLifecycleTracker keeps it up to date): how many
 * activities are started, when the current app use began, and, while session tracking is on, when
 * each started activity began and the activity sessions recorded since. One per process.
 */
public final class AppUsageTracker {
    private static AppUsageTracker instance;

    /** Whether app usage is tracked at all (not while the SDK is deactivated). */
    public final boolean enabled;
    /** Number of started activities; guarded by this. */
    public int activeCount;
    /** Whether the last stopped activity stopped for a configuration change. */
    public boolean changingConfigurations;
    /** Hash of the first activity that stopped for a configuration change, or 0. */
    public int configChangeActivityId;
    /** Wall-clock and elapsed-realtime start of the current app use. */
    public long appStartTime;
    public long appStartElapsed;
    /** Whether activity sessions are recorded (the server's "session" setting). */
    public boolean trackingEnabled;
    /** Activity sessions ({dts, dur, id}) recorded during the current app use. */
    public JSONArray sessions = new JSONArray();
    /** Wall-clock and elapsed-realtime start per started activity (keyed by its hash). */
    public final HashMap<Integer, Long> activityStartTimes = new HashMap<>();
    public final HashMap<Integer, Long> activityStartElapsed = new HashMap<>();

    private AppUsageTracker(Context context) {
        this.enabled = !SmpPreferences.getInstance(context).isDeactivated();
    }

    public static synchronized AppUsageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageTracker(context.getApplicationContext());
        }
        return instance;
    }
}
