/*
 * Resume frame for WidgetSettingRepositoryImpl.saveCandidateData: invokeSuspend records the
 * resumed value in slot, sets the sign bit of result to flag the resumption, and re-enters
 * saveCandidateData with this frame.
 */
package data.repository;

public final class SyncContinuation extends app.coroutine2.InterceptedContinuation {
    public final data.repository.WidgetSettingRepositoryImpl owner;
    public int result;
    public java.lang.Object slot;

    public SyncContinuation(data.repository.WidgetSettingRepositoryImpl owner, app.coroutine2.InterceptedContinuation interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.saveCandidateData(null, this);
    }
}
