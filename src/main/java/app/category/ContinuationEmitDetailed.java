/*
 * A second resumption state for PickerSuspendBlock.emit with more slots, among them a PkgSet, a
 * category type, three collections, two iterators and two untyped state fields; outer and the
 * parent continuation are fixed at construction.
 */
package app.category;

import com.samsung.android.forest.domain.model.pkg.PkgSet;
import com.samsung.android.forest.domain.type.PkgCategoryType;

import java.util.Collection;
import java.util.Iterator;

import app.continuation.h_2;

public final class ContinuationEmitDetailed extends Ga.c_2 {
    public Object value;
    public int label;
    public h_2 flow;
    public PkgSet pkgSet;
    public Collection collection;
    public Iterator iterator;
    public PkgCategoryType categoryType;
    public Collection collection2;
    public Collection collection3;
    public Iterator iterator2;
    public Object state;
    public Object state2;
    public final PickerSuspendBlock outer;

    public ContinuationEmitDetailed(PickerSuspendBlock updateUseCaseImpl, Ea.c_2 continuation) {
        super(continuation);
        this.outer = updateUseCaseImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Only the sign bit is ORed in, so the rest of label is kept, and emit is re-entered with
        // null and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
