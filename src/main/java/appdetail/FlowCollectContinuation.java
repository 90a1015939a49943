/*
 * Continuation that MappingFlowCollector.emit uses to resume, handing back the value it was
 * resumed with.
 */
package appdetail;

import app.apptimer.MappingFlowCollector;
import app.coroutine.context.CoroutineCallback;
import app.coroutine2.InterceptedContinuation;

public final class FlowCollectContinuation extends InterceptedContinuation {
    public int label;
    public final MappingFlowCollector collector;
    public Object result;

    public FlowCollectContinuation(MappingFlowCollector mappingFlowCollector, CoroutineCallback continuation) {
        super(continuation);
        this.collector = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, marks the continuation as resumed and re-enters emit.
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // intact.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
