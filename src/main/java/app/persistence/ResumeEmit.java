/*
 * Resumption state for PersistenceCollector.emit: invokeSuspend records the resumed result in
 * value, sets the sign bit of label and calls emit again with this object as its continuation.
 */
package app.persistence;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeEmit extends ContinuationImpl {
    public Object value;
    public int label;
    public final PersistenceCollector outer;

    public ResumeEmit(PersistenceCollector persistenceCollector, Continuation continuation) {
        super(continuation);
        this.outer = persistenceCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
