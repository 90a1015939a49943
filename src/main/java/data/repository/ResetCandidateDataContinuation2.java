/*
 * Resume frame for WidgetSettingRepositoryImpl.resetCandidateData, carrying a DateHelper field
 * alongside its state. invokeSuspend stores the resumed value in request, sets the sign bit of
 * result to flag the resumption, and re-enters resetCandidateData with this frame.
 */
package data.repository;

import app.datetime.DateHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetCandidateDataContinuation2 extends ContinuationImpl {
    public final data.repository.WidgetSettingRepositoryImpl owner;
    public DateHelper dateHelper;
    public int result;
    public Object request;

    public ResetCandidateDataContinuation2(data.repository.WidgetSettingRepositoryImpl owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.request = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.resetCandidateData(this);
    }
}
