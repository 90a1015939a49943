/*
 * Saved frame for FlowMapper.emit with no extra slots, only the label and the latest result. On
 * resumption it flags the label and re-enters emit with this frame.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowMapperEmitContinuation extends ContinuationImpl {
    public final FlowMapper owner;
    public int label;
    public Object result;

    public FlowMapperEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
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
