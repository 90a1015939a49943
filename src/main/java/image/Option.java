/*
 * A named option with a default value and an updater that writes it into a cache-key digest. Its
 * identity is the key alone: equals, hashCode and toString ignore value and updater.
 */
package image;

import android.text.TextUtils;

import app.push.PushManager;

public final class Option {

    public static final PushManager EMPTY_UPDATER = new PushManager(29);
    public final String key;
    public final Object value;
    public final CacheKeyUpdater updater;
    /**
     * Encoded key, filled lazily by Options.updateDigest; volatile, so bytes one thread stores
     * become visible to other threads.
     */
    public volatile byte[] keyBytes;

    public Option(String key, Object value, CacheKeyUpdater updater) {
        // Null and empty keys are rejected, since equals and hashCode dereference key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(String key, Object value) {
        // Every option made here shares the single EMPTY_UPDATER instance.
        return new Option(key, value, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
