/*
 * Abstract list base that maps size() to count() and remove(int) to removeAt, so subclasses
 * implement those two instead. The int constructor ignores its argument.
 */
package data.collections;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseList extends AbstractList implements List, KMutableList {

    public BaseList() {}

    public BaseList(int ignored) {}

    public abstract int count();

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return count();
    }
}
