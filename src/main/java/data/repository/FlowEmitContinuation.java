/*
 * Frame for MappingFlowCollector.emit with no spilled locals. The collector it re-enters is set
 * once in the constructor.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public final MappingFlowCollector this$0;
    public int label;

    public FlowEmitContinuation(MappingFlowCollector mappingFlowCollector, Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the resume point in the low bits of label and adds the sign bit, then calls emit
        // with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
