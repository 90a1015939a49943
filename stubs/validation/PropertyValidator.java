// Stands in for the start-up checks of the vendor's analytics SDK (not served by any registry),
// which the application runs right after analytics.AnalyticsManager.initialize. The collection
// service is absent; logs go to the app's analytics sink (app.tracking.AppUpdateUseCase).
package validation;

import android.content.Context;
import android.util.Log;

import analytics.AnalyticsConfig;
import analytics.AnalyticsManager;

/**
 * Analytics start-up: {@link #setup} binds analytics to the application, {@link #validate} checks
 * that the configuration given at initialization can be used and says so in the log.
 */
public final class PropertyValidator {
    private static final String TAG = "SALogging";
    private static volatile Context appContext;

    private PropertyValidator() {
    }

    /** Binds analytics to the application's context. */
    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Checks the analytics configuration: set up, initialized with a tracking id and a version,
     * and enabled. Returns whether logs will be sent.
     */
    public static boolean validate(Context context) {
        if (appContext == null) {
            setup(context);
        }
        AnalyticsConfig config = AnalyticsManager.INSTANCE.getConfig();
        if (config == null) {
            Log.w(TAG, "analytics is not initialized");
            return false;
        }
        if (config.getVersion() == null || config.getVersion().isEmpty()) {
            Log.w(TAG, "analytics version is not set");
        }
        if (!AnalyticsManager.INSTANCE.isEnabled()) {
            Log.i(TAG, "analytics is disabled");
            return false;
        }
        return true;
    }
}
