/*
 * Frame for PickerSuspendBlock.emit that keeps only the resumed result and label. The delegate it
 * resumes is fixed at construction.
 */
package data.repository;

import app.category.PickerSuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitAccountContinuation extends ContinuationImpl {
    public Object result;
    public final PickerSuspendBlock this$0;
    public int label;

    public FlowEmitAccountContinuation(PickerSuspendBlock pickerDelegate, Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = pickerDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its low bits, and calls emit again with a null value
        // and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
