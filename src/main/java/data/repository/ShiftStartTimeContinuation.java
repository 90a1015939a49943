/*
 * Frame for UsageEventRepositoryImpl.shiftUsageStartTime. It holds a long in J$0 and a pc.a_2 in
 * L$0 across suspension.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShiftStartTimeContinuation extends ContinuationImpl {
    public long J$0;
    public pc.a_2 L$0;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public ShiftStartTimeContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags the resume and the low bits keep the resume point; the method
        // is re-entered with 0L and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shiftUsageStartTime(0L, this);
    }
}
