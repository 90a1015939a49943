/*
 * Resume frame for AppTimerRepositoryImpl.resetCandidateData: the value the coroutine resumes with
 * goes into slot, the sign bit of result is set to flag a resumption, and resetCandidateData is
 * re-entered with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetCandidateContinuation extends ContinuationImpl {
    public final data.repository.AppTimerRepositoryImpl owner;
    public int result;
    public java.lang.Object slot;

    public ResetCandidateContinuation(data.repository.AppTimerRepositoryImpl repositoryImpl, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = repositoryImpl;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.slot = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.resetCandidateData(this);
    }
}
