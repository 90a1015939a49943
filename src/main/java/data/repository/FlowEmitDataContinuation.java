/*
 * Another emit frame for a MappingFlowCollector. It holds the resumed value in result and the
 * resume point in label, and has no other state.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitDataContinuation extends ContinuationImpl {
    public Object result;
    public final MappingFlowCollector this$0;
    public int label;

    public FlowEmitDataContinuation(MappingFlowCollector mappingFlowCollector, Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume through the top bit of label, leaving the low bits intact, and
        // re-enters emit with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
