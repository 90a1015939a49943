/*
 * Holds option values in a LookupCacheMap keyed by Option, answers lookups with a fallback to each
 * option's default, and feeds every entry into a MessageDigest for cache keys. Equality and hash
 * follow the map's contents.
 */
package image;

import cache.LookupCacheMap;
import collection.LookupCache;

import java.security.MessageDigest;

public final class Options implements AppTimerIcon {
    public final LookupCacheMap values = new LookupCacheMap(0);

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Entries are fed in the map's index order, and each option's updater decides how its key
        // bytes and value enter the digest.
        for (int i = 0; i < this.values.size; i++) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            CacheKeyUpdater updater = option.updater;
            // The key is encoded with AppTimerIcon.CHARSET once and kept on the Option itself, so
            // every Options holding that option reuses the same bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(AppTimerIcon.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option option) {
        LookupCache lookupCache = this.values;
        // containsKey is checked instead of testing get for null, so an option stored with null
        // returns null, while an absent option returns option.value.
        if (lookupCache.containsKey(option)) {
            return lookupCache.get(option);
        }
        return option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
