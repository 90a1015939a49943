/*
 * Resume frame for WindDownRepository.disableWindDown: invokeSuspend puts the resumed value in
 * slot, sets the sign bit of result to flag the resumption, and calls disableWindDown again with
 * this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public final data.repository.WindDownRepository owner;
    public int result;
    public java.lang.Object slot;

    public StateContinuation(data.repository.WindDownRepository owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.disableWindDown(this);
    }
}
