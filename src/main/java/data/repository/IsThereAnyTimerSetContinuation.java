/*
 * Resume frame for AppTimerRepositoryImpl.isThereAnyTimerSet_Kefgzpo: on resumption it saves the
 * incoming value in slot, sets the sign bit of result to flag the frame as resumed, and re-enters
 * that method with itself.
 */
package data.repository;

public final class IsThereAnyTimerSetContinuation extends app.coroutine2.InterceptedContinuation {
    public final data.repository.AppTimerRepositoryImpl owner;
    public int result;
    public java.lang.Object slot;

    public IsThereAnyTimerSetContinuation(data.repository.AppTimerRepositoryImpl repositoryImpl, app.coroutine2.InterceptedContinuation interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = repositoryImpl;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.isThereAnyTimerSet_Kefgzpo(0, this);
    }
}
