/*
 * Another saved frame for UsageEmitter.emit with no extra slots. It flags the label on resumption
 * and calls emit again with this frame.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageEmitStepContinuation extends ContinuationImpl {
    public final UsageEmitter owner;
    public int label;
    public Object result;

    public UsageEmitStepContinuation(UsageEmitter usageEmitter, Continuation continuation) {
        super(continuation);
        this.owner = usageEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
