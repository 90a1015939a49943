package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Small helpers shared by generated and app code: building the expected table shapes of the
 * database schema check, joining texts, and starting this app's own service (the work is done by
 * launcher.ServiceLauncher).
 */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    /**
     * Puts the last column into a table's column map and returns a new foreign-key set sized for
     * the given number of keys.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, Object value, int foreignKeyCount) {
        map.put(key, value);
        return new HashSet(foreignKeyCount);
    }

    /** Joins four parts into one text, each part as its string form. */
    public static String concat(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }

    /** prefix + value + suffix. */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + id + suffix. */
    public static String formatWithId(int id, String prefix, String suffix) {
        return prefix + id + suffix;
    }

    /** Starts this app's own service with intent; logIntent is what a failure is logged with. */
    public static ComponentName start(Context context, Intent intent, Intent logIntent) {
        return launcher.ServiceLauncher.INSTANCE.start(context, intent, logIntent);
    }

    /** Same as start, for callers that do not need the started component. */
    public static void startService(Context context, Intent intent, Intent logIntent) {
        launcher.ServiceLauncher.INSTANCE.start(context, intent, logIntent);
    }
}
