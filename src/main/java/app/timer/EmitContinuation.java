/*
 * Holds the resume result and the state word for PkgFlowCollector.emit, and calls emit again with
 * itself when resumed.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;
import app.coroutine.context.Continuation;
import pkgflow.PkgFlowCollector;

// Continuation of PkgFlowCollector.emit.
public final class EmitContinuation extends InterceptedContinuation {
    public Object result;
    public int state;
    public final PkgFlowCollector flow;

    public EmitContinuation(PkgFlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on state is the resume flag, set before emit is re-entered with a null
        // value and this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
