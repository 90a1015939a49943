/*
 * Frame for the static UsageEventRepositoryImpl.updateUsageStartTimeFromFirstEvent. It keeps a
 * pc.a_2, the repository, and two longs in J$0 and J$1 while the update is suspended.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageStartTimeUpdateContinuation extends ContinuationImpl {
    public pc.a_2 L$0;
    public UsageEventRepositoryImpl L$1;
    public long J$0;
    public long J$1;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public UsageStartTimeUpdateContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method is static, so the repository held in this$0 is passed first and the frame
        // second.
        return UsageEventRepositoryImpl.updateUsageStartTimeFromFirstEvent(this.this$0, this);
    }
}
