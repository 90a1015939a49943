/*
 * Resumption state for PersistenceCollector.emit. The flowCollector field keeps the downstream
 * collector it was using across a suspension. invokeSuspend records the resumed value, flags label
 * with its sign bit and re-enters emit on the same persistenceCollector with this object.
 */
package app.flow;

import app.persistence.PersistenceCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitCollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector flowCollector;
    public final PersistenceCollector persistenceCollector;

    public EmitCollectorContinuation(PersistenceCollector persistenceCollector, Continuation continuation) {
        super(continuation);
        this.persistenceCollector = persistenceCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.persistenceCollector.emit(null, this);
    }
}
