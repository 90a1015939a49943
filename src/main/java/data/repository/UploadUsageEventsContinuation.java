/*
 * Frame for UsageEventRepositoryImpl.uploadUsageEvents. L$0 to L$3 keep two Objects, a
 * Serializable and a String across suspension.
 */
package data.repository;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadUsageEventsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Serializable L$2;
    public String L$3;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public UploadUsageEventsContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set and its low bits preserved before uploadUsageEvents is
        // re-entered with four nulls and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadUsageEvents(null, null, null, null, this);
    }
}
