/*
 * Keeps the resume result and state for a suspended MappingFlowCollector.emit call. invokeSuspend
 * records the result, sets the sign bit of state while keeping its low bits, and re-enters emit
 * with a null value and this continuation.
 */
package app.chart2;

import app.apptimer.MappingFlowCollector;
import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

// Suspend state of MappingFlowCollector.emit.
public final class EmitContinuation extends InterceptedContinuation {
    public Object result;
    public int state;
    public final MappingFlowCollector collector;

    public EmitContinuation(MappingFlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
