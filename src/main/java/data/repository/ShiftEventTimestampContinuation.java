/*
 * Frame for UsageEventRepositoryImpl.shiftUsageEventTimestamp_ZZIM2_M. It keeps an int in I$0, a
 * long in J$0, and a pc.a_2, the repository and a ResultBox in L$0 to L$2.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShiftEventTimestampContinuation extends ContinuationImpl {
    public int I$0;
    public long J$0;
    public pc.a_2 L$0;
    public UsageEventRepositoryImpl L$1;
    public ResultBox L$2;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public ShiftEventTimestampContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its low bits intact, and re-enters the shift with 0,
        // 0L and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shiftUsageEventTimestamp_ZZIM2_M(0, 0L, this);
    }
}
