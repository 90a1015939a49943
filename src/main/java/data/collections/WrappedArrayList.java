/*
 * List wrapper over a given ArrayList that keeps the reference rather than copying it, so changes
 * show on both sides. Calls that take an index pass it through ListIndexes with this wrapper
 * before touching the backing list, and iterators are BarChartView instances over the wrapper.
 */
package data.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class WrappedArrayList extends BaseList {
    public final ArrayList list;

    public WrappedArrayList(ArrayList list) {
        super(0);
        this.list = list;
    }

    @Override
    public final void add(int index, Object element) {
        // Insert uses toInternalInsertIndex, while get, set and removeAt use toInternalIndex.
        this.list.add(ListIndexes.toInternalInsertIndex(index, this), element);
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final int count() {
        return this.list.size();
    }

    @Override
    public final Object removeAt(int index) {
        return this.list.remove(ListIndexes.toInternalIndex(index, this));
    }

    @Override
    public final Object get(int index) {
        return this.list.get(ListIndexes.toInternalIndex(index, this));
    }

    @Override
    public final Iterator iterator() {
        // Both no-argument iterator methods start at position 0, while listIterator(int) starts at
        // the given index.
        return new BarChartView(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new BarChartView(this, 0);
    }

    @Override
    public final Object set(int index, Object element) {
        return this.list.set(ListIndexes.toInternalIndex(index, this), element);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new BarChartView(this, index);
    }
}
