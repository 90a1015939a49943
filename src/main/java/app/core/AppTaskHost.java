package app.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The process-wide variable store of the push SDK: values that live only as long as the process
 * (the "variable" entries of its preference provider, as opposed to the persisted ones), such as
 * the message ids a running service is handling. One instance per process, created on first use;
 * every access is synchronized on it.
 */
public final class AppTaskHost {
    private static AppTaskHost instance;

    private final Map<String, Boolean> booleans = new HashMap<>();
    private final Map<String, Integer> integers = new HashMap<>();
    private final Map<String, Set<String>> stringSets = new HashMap<>();

    private AppTaskHost() {
    }

    public static synchronized AppTaskHost getInstance() {
        if (instance == null) {
            instance = new AppTaskHost();
        }
        return instance;
    }

    /** The stored value of key, or defaultValue when none was put. */
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = booleans.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }

    /** The stored value of key, or defaultValue when none was put; the default comes first. */
    public synchronized int getInteger(int defaultValue, String key) {
        Integer value = integers.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized void putInteger(int value, String key) {
        integers.put(key, value);
    }

    /** Adds value to the set stored under key, creating the set on first use. */
    public synchronized void putStringSet(String key, String value) {
        Set<String> set = stringSets.get(key);
        if (set == null) {
            set = new HashSet<>();
            stringSets.put(key, set);
        }
        set.add(value);
    }

    /** Removes value from the set stored under key; an emptied set is dropped. */
    public synchronized void removeStringSet(String key, String value) {
        Set<String> set = stringSets.get(key);
        if (set != null) {
            set.remove(value);
            if (set.isEmpty()) {
                stringSets.remove(key);
            }
        }
    }

    /** A copy of the set stored under key, empty when there is none. */
    public synchronized Set<String> getStringSet2(String key) {
        Set<String> set = stringSets.get(key);
        return set != null ? new HashSet<>(set) : new HashSet<>();
    }
}
