/*
 * Resumption state for a suspended emit on a MappingFlowCollector: invokeSuspend stores the value
 * it is resumed with and re-enters emit with this object as the continuation.
 */
package app.goal;

import app.apptimer.MappingFlowCollector;

import app.coroutine.context.Continuation;

import app.coroutine2.InterceptedContinuation;

public final class EmitContinuation extends InterceptedContinuation {
    public final MappingFlowCollector collector;
    public Object value;
    public int label;

    public EmitContinuation(MappingFlowCollector mappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of label and keeps its lower bits, so emit can read the saved step on
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
