package app.tracking;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * The analytics tracker that screen, event and status logs are sent through (LogEventBuilder makes
 * the logs). The vendor's analytics service is not part of this build, so each log is written to
 * logcat instead of being uploaded.
 */
public final class AppUpdateUseCase {
    private static final String TAG = "SALogging";
    private static volatile AppUpdateUseCase instance;

    private AppUpdateUseCase() {
    }

    public static AppUpdateUseCase getInstance() {
        if (instance == null) {
            synchronized (AppUpdateUseCase.class) {
                if (instance == null) {
                    instance = new AppUpdateUseCase();
                }
            }
        }
        return instance;
    }

    /**
     * Sends one log. A null or empty log (a builder that failed) is dropped with a warning.
     */
    public void sendLog(Map<String, String> log) {
        if (log == null || log.isEmpty()) {
            Log.w(TAG, "sendLog: empty log dropped");
            return;
        }
        Log.d(TAG, "sendLog " + new TreeMap<>(log));
    }

    /** Logs a log that could not be built. */
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * A map of log fields as one text value (a JSON object); depth says how deep in the log the
     * value sits (1 top level, 2 inside a field such as the custom data).
     */
    public static String encode(Map<?, ?> map, int depth) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        return new org.json.JSONObject(map).toString();
    }
}
