/*
 * Continuation for the static WeeklySaJobService.reportAllStatus. It holds the service, the step
 * label and the last resumed value, and on resume passes itself back to that method so work
 * continues from the saved step.
 */
package app.forest.coroutine;

import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.service.WeeklySaJobService;

public final class WeeklyAllStatusContinuation extends InterceptedContinuation {
    public final WeeklySaJobService service;
    public int label;
    public Object result;

    public WeeklyAllStatusContinuation(WeeklySaJobService weeklySaJobService, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.service = weeklySaJobService;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume while the low bits keep the step, so 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return WeeklySaJobService.reportAllStatus(this.service, this);
    }
}
