/*
 * Resume frame for AppTimerRepositoryImpl.getValidExternalEventReceived: invokeSuspend stores the
 * resumed value in slot, sets the sign bit of result to flag the resumption, and calls
 * getValidExternalEventReceived again with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidExternalEventContinuation3 extends ContinuationImpl {
    public final data.repository.AppTimerRepositoryImpl owner;
    public int result;
    public java.lang.Object slot;

    public ValidExternalEventContinuation3(data.repository.AppTimerRepositoryImpl owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.getValidExternalEventReceived(this);
    }
}
