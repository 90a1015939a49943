/*
 * Saved frame for PickerSuspendBlock.emit, holding the block, a state label and the latest result.
 * invokeSuspend marks a resumption and calls emit again with this frame.
 */
package app.dashboard;

import app.category.PickerSuspendBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PickerEmitContinuation extends ContinuationImpl {
    public final PickerSuspendBlock owner;
    public int label;
    public Object result;

    public PickerEmitContinuation(PickerSuspendBlock pickerSuspendBlock, Continuation continuation) {
        super(continuation);
        this.owner = pickerSuspendBlock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
