/*
 * Resume frame for MappingFlowCollector.emit: invokeSuspend stores the resumed value in result,
 * sets the sign bit of label to flag the resumption, and calls emit again with this frame.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;

public final class EmitContinuation extends app.coroutine2.InterceptedContinuation {
    public final MappingFlowCollector emitter;
    public int label;
    public Object result;

    public EmitContinuation(MappingFlowCollector multipartRequest, app.coroutine.context.Continuation continuation) {
        super(continuation);
        this.emitter = multipartRequest;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
