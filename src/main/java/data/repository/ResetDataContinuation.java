/*
 * Frame for MdeRepositoryImpl.resetData with no spilled locals. Only result and label are kept.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetDataContinuation extends ContinuationImpl {
    public Object result;
    public final MdeRepositoryImpl this$0;
    public int label;

    public ResetDataContinuation(MdeRepositoryImpl mdeRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = mdeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set and its low bits are kept before resetData is re-entered
        // with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resetData(this);
    }
}
