/*
 * Calls a static platform method by reflection and returns its result only when that result is a
 * set whose every element is an int array; in every other case it returns the empty set.
 */
package app.emoji;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class ConsistencyLoader {
    // Returns the platform emoji consistency set, or an empty set if it is unavailable or malformed.
    public static Set<int[]> getConsistencySet() {
        try {
            // A missing class or method, an access or invocation error, or a result that is not a
            // Set is caught as a Throwable and yields the empty set.
            Object result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet", (Class<?>[]) null).invoke(null, (Object[]) null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            // The loop scans each element, and the first element that is not an int[], including
            // null, replaces the whole result with the empty set. An empty set is returned as it
            // is.
            do {
                if (!iterator.hasNext()) {
                    return set;
                }
            } while (iterator.next() instanceof int[]);
            set = Collections.EMPTY_SET;
            return set;
        } catch (Throwable e) {
            return Collections.EMPTY_SET;
        }
    }
}
