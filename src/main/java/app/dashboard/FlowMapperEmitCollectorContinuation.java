/*
 * Saved frame for FlowMapper.emit that also keeps a FlowCollector in L$0 while suspended.
 * invokeSuspend marks it as resuming and calls emit again with this frame.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapperEmitCollectorContinuation extends ContinuationImpl {
    public FlowCollector L$0;
    public final FlowMapper owner;
    public int label;
    public Object result;

    public FlowMapperEmitCollectorContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.owner = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
