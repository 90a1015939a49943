/*
 * Frame for UsageEventRepositoryImpl.queryEventsFromUsageStats. It holds two Moment values and a
 * Set in L$0 to L$2 while the query is suspended.
 */
package data.repository;

import java.util.Set;

import app.datetime.Moment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectSetContinuation extends ContinuationImpl {
    public Moment L$0;
    public Moment L$1;
    public Set L$2;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public CollectSetContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the query with null for its three value parameters and this frame; label keeps
        // its low bits and gains the sign bit.
        return this.this$0.queryEventsFromUsageStats(null, null, null, this);
    }
}
