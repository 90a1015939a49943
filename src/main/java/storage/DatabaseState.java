/*
 * Groups a volatile closed flag, a MessageHelper held in lock, and an insertion-ordered map and
 * set.
 */
package storage;

import app.core2.MessageHelper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class DatabaseState {

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public volatile boolean closed;
    public final MessageHelper lock = new MessageHelper(5, false);
    public final LinkedHashMap map = new LinkedHashMap();
    public final LinkedHashSet set = new LinkedHashSet();

    /**
     * Null is skipped; any exception from close is rethrown wrapped in a RuntimeException.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                autoCloseable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

}
