/*
 * Suspension frame for IndexedFlowCollector.emit, the collector that IndexedFlow wraps around each
 * downstream collector; resuming re-enters emit with this frame.
 */
package data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MappedFlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedFlowCollector repository;

    public MappedFlowEmitContinuation(IndexedFlowCollector indexedFlowCollector, Continuation continuation) {
        super(continuation);
        this.repository = indexedFlowCollector;
    }

    /**
     * Saves the resumed value into result before emit is called again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
