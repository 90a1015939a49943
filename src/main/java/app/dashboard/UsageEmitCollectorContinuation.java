/*
 * Saved frame for UsageEmitter.emit that also keeps a FlowCollector in L$0 across a suspension.
 * Resumption flags the label and hands this frame back to emit.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class UsageEmitCollectorContinuation extends ContinuationImpl {
    public FlowCollector L$0;
    public final UsageEmitter owner;
    public int label;
    public Object result;

    public UsageEmitCollectorContinuation(UsageEmitter usageEmitter, Continuation continuation) {
        super(continuation);
        this.owner = usageEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
