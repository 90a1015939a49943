/*
 * Suspension frame for WidgetSettingRepositoryImpl.changeCandidateWidgetId: it carries the call's
 * state between suspensions and re-enters the method with itself when resumed.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CandidateWidgetIdContinuation extends ContinuationImpl {
    /**
     * I$0 and I$1 keep two int locals across a suspension point.
     */
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final WidgetSettingRepositoryImpl repository;

    public CandidateWidgetIdContinuation(WidgetSettingRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.changeCandidateWidgetId(0, 0, this);
    }
}
