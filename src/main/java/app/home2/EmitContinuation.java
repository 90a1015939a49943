/*
 * Holds the resume state for a suspended MappingFlowCollector.emit call. When resumed, it stores
 * the incoming result, sets the top bit of label, and calls emit again with itself, so emit can
 * pick up its saved state.
 */
package app.home2;

import app.apptimer.MappingFlowCollector;
import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

public final class EmitContinuation extends InterceptedContinuation {
    public EmitContinuation(MappingFlowCollector mappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingFlowCollector;
    }

    public Object result;
    public int label;
    public final MappingFlowCollector this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits of label, which still mark where emit stopped.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
