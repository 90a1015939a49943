/*
 * Resumption state for PickerSuspendBlock.emit: the parent continuation goes to the superclass,
 * outer is fixed at construction, and the public fields are open slots that stay set between
 * calls.
 */
package app.category;

import androidx.picker.model.AppData$ListCheckBoxAppDataBuilder;

import java.util.Collection;
import java.util.Iterator;

import app.continuation.h_2;

public final class ContinuationEmit extends Ga.c_2 {
    public Object value;
    public int label;
    public h_2 flow;
    public Collection collection;
    public Iterator iterator;
    public Collection collection2;
    public AppData$ListCheckBoxAppDataBuilder builder;
    public final PickerSuspendBlock outer;

    public ContinuationEmit(PickerSuspendBlock updateUseCaseImpl, Ea.c_2 continuation) {
        super(continuation);
        this.outer = updateUseCaseImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // ORing in the sign bit leaves the lower bits of label as they were when emit is called
        // again with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
