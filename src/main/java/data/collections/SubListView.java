/*
 * View over a slice of a ChartGroup that reads elements from the source without copying them. Its
 * length is fixed when the view is built, and get shifts each index by the start offset.
 */
package data.collections;

import app.ui.support.SupportUtils;
import helpers.ServiceLauncher;

import java.util.RandomAccess;

public final class SubListView extends ChartGroup implements RandomAccess {
    public final ChartGroup source;
    public final int offset;
    public final int size;

    public SubListView(ChartGroup source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        SupportUtils.checkFromToIndex(fromIndex, toIndex, this.source.count());
        // For fromIndex 2 and toIndex 5 the view holds 3 elements; later size changes in the
        // source don't alter this value.
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int count() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (!(0 <= index && size > index)) {
            throw new IndexOutOfBoundsException(ServiceLauncher.formatMessage("index: ", index, size, ", size: "));
        } else {
            // With offset 2, index 1 reads source element 3.
            return this.source.get(this.offset + index);
        }
    }
}
