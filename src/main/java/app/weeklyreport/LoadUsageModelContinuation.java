/*
 * Holds the suspend state of WeeklyReportFragment.updateScreenTime for one fragment. It carries
 * fields for a usage model and two screen-time views. Resuming re-enters that method with this
 * object so it can continue from label.
 */
package app.weeklyreport;

import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel;

public final class LoadUsageModelContinuation extends InterceptedContinuation {
    public WeeklyDeviceUsageModel model;
    public WeeklyScreenTimeView screenTimeView;
    public WeeklyScreenTimeView targetView;
    public Object result;
    public int label;
    public final WeeklyReportFragment fragment;

    public LoadUsageModelContinuation(WeeklyReportFragment weeklyReportFragment, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.fragment = weeklyReportFragment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The result is stored and the top bit of label is set before updateScreenTime is called
        // again with this object and a null first argument. This marks the call as a resumption
        // rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return WeeklyReportFragment.updateScreenTime(this.fragment, null, this);
    }
}
