/*
 * Saved frame for UsageEmitter.emit holding only the owner, a state label and the latest result.
 * invokeSuspend re-enters emit with this frame.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageEmitContinuation extends ContinuationImpl {
    public final UsageEmitter owner;
    public int label;
    public Object result;

    public UsageEmitContinuation(UsageEmitter usageEmitter, Continuation continuation) {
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
