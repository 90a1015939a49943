package data.collections;

import markers.MutableSetMarker;

import java.util.AbstractSet;
import java.util.Set;

/**
 * size() is final and always returns count(), which subclasses supply.
 */
public abstract class BaseSet extends AbstractSet implements Set, MutableSetMarker {

    public BaseSet() {}

    public BaseSet(int ignored) {}

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
