/*
 * Frame for UsageEventRepositoryImpl.getEventsFromDb. I$0 keeps an int, and L$0 to L$3 keep two
 * Objects, a Set and a pc.d_2 while the read is suspended.
 */
package data.repository;

import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncSetContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public Object L$1;
    public Set L$2;
    public pc.d_2 L$3;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public SyncSetContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its low bits, then re-enters getEventsFromDb
        // with 0, three nulls and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getEventsFromDb(0, null, null, null, this);
    }
}
