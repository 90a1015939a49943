/*
 * Abstract set base whose size() returns the subclass's count(). The int constructor ignores its
 * argument.
 */
package data.collections;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class BaseSet extends AbstractSet implements Set, KMutableSet {

    public BaseSet() {}

    public BaseSet(int ignored) {}

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
