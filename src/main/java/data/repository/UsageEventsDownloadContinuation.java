/*
 * Frame for UsageEventRepositoryImpl.downloadUsageEvents. I$0 holds an int, and L$0 to L$2 hold
 * two Objects and a ClosableJobRunner across suspension.
 */
package data.repository;

import app.loader.ClosableJobRunner;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageEventsDownloadContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public Object L$1;
    public ClosableJobRunner L$2;
    public Object result;
    public final UsageEventRepositoryImpl this$0;
    public int label;

    public UsageEventsDownloadContinuation(UsageEventRepositoryImpl usageEventRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = usageEventRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE into label marks the resume and keeps the saved point, then the
        // download is re-entered with three nulls and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadUsageEvents(null, null, null, this);
    }
}
