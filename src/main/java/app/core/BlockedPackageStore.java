/*
 * Keeps a single process-wide store of blocked package names. Its boolean and integer preference
 * reads and writes all go to the AppTaskHost singleton and ignore the Context passed in. count and
 * hasEntry read the string set from the base class while holding this object's lock, so the two
 * never interleave.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.shimmer.AbstractShimmerHolder;

/** Store for blocked packages **/
public final class BlockedPackageStore extends AbstractShimmerHolder {

    public static BlockedPackageStore instance;

    public BlockedPackageStore(Context context) {
        super(context);
    }

    /**
     * The first call's context builds the store, and later calls return that same object and
     * ignore their argument. Synchronizing on the class keeps two first callers from each building
     * one.
     */
    public static synchronized BlockedPackageStore getInstance(Context context) {
        if(instance == null) {
            instance = new BlockedPackageStore(context);
        }
        return instance;
    }

    @Override
    public final boolean getBooleanPref(Context context, String key) {
       return AppTaskHost.getInstance().getBoolean(key,false);
    }

    @Override
    public final int getIntegerPref(Context context, int defaultValue, String key) {
        return AppTaskHost.getInstance().getInteger(defaultValue, key);
    }

    @Override
    public final void putBooleanPref(Context context, String key, boolean value) {
        AppTaskHost.getInstance().putBoolean(key, value);
    }

    @Override
    public final void putIntegerPref(Context context, int value, String key) {
        AppTaskHost.getInstance().putInteger(value, key);
    }

    /**
     * number of blocked packages
     */
    public final synchronized int count() {
        return getStringSet().size();
    }

    /**
     * Checks if the package has an entry in this store
     */
    public final boolean hasEntry(String packageName) {
        synchronized (this) {
            // A null or empty name returns false without reading the set.
            if (!TextUtils.isEmpty(packageName))
                return getStringSet().contains(packageName);
        }
        return false;
    }

}
