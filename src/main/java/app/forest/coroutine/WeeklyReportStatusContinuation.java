/*
 * Continuation for the static WeeklySaJobService.reportWeeklyReportStatus. Besides label and
 * result, it carries savedResult, savedLabel (starting at 0) and a WeeklyDeviceUsageModel
 * (starting as null), so the method can keep those values across its suspensions.
 */
package app.forest.coroutine;

import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel;
import com.samsung.android.forest.service.WeeklySaJobService;

public final class WeeklyReportStatusContinuation extends InterceptedContinuation {
    public final WeeklySaJobService service;
    public int label;
    public Object result;
    public Object savedResult;
    public int savedLabel = 0;
    public WeeklyDeviceUsageModel usageModel = null;

    public WeeklyReportStatusContinuation(WeeklySaJobService weeklySaJobService, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.service = weeklySaJobService;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into result, where the resumed method reads it.
        this.result = obj;
        // Setting the sign bit flags the resume without disturbing the step in the low bits, so 4
        // becomes 0x80000004.
        this.label |= Integer.MIN_VALUE;
        return WeeklySaJobService.reportWeeklyReportStatus(this.service, this);
    }
}
