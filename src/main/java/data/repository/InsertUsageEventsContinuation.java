/*
 * Frame for UsageEventRepositoryImpl.insertUsageEvents_ZZIM2_M. I$0 holds an int, and L$0 to L$3
 * hold a Unit, the repository, an Object and a ResultBox while the insert is suspended.
 */
package data.repository;

import app.result.ResultBox;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InsertUsageEventsContinuation extends ContinuationImpl {
    public int I$0;
    public Unit L$0;
    public UsageEventRepositoryImpl L$1;
    public Object L$2;
    public ResultBox L$3;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public InsertUsageEventsContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label records the resume and the low bits keep the resume point. The
        // insert is then re-entered with 0, null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertUsageEvents_ZZIM2_M(0, null, this);
    }
}
