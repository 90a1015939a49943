/*
 * Builds caches as AppTimerHost objects: each call wraps a new w1.d_2 made from maxSize, while
 * every cache shares the one static MessageHelper pool.
 */
package app.cache2;

import app.core.AppTaskHost;
import app.core2.MessageHelper;

public abstract class CacheFactory {
    public static final MessageHelper pool = new MessageHelper(13, false);

    public static AppTaskHost createCache(int maxSize, ValueSupplier valueSupplier) {
        w1.d_2 pool2 = new w1.d_2(maxSize);
        return new AppTaskHost(pool2, valueSupplier, CacheFactory.pool, 5, false);
    }
}
