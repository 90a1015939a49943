/*
 * Suspension frame for MappingFlowCollector.emit, such as the collectors SwitchedFlow creates; it
 * has no saved locals and on resumption re-enters emit with itself.
 */
package data.repository;

import app.apptimer.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignalFlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlowCollector repository;

    /**
     * The continuation passed in becomes this frame's completion, which is resumed when emit
     * finishes.
     */
    public SignalFlowEmitContinuation(MappingFlowCollector mappingFlowCollector,
                                      Continuation continuation) {
        super(continuation);
        this.repository = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
