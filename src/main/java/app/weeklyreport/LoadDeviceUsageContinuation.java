/*
 * Holds the suspend state of WeeklyReportFragment.updateMostUsedApps for one fragment. It carries
 * fields for a usage model, a layout and a most-used-apps view. Resuming re-enters that method
 * with this object so it can continue from label.
 */
package app.weeklyreport;

import android.widget.LinearLayout;

import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel;

public final class LoadDeviceUsageContinuation extends InterceptedContinuation {
    public WeeklyDeviceUsageModel model;
    public LinearLayout layout;
    public WeeklyMostUsedAppsView mostUsedAppsView;
    public Object result;
    public int label;
    public final WeeklyReportFragment fragment;

    public LoadDeviceUsageContinuation(WeeklyReportFragment weeklyReportFragment, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.fragment = weeklyReportFragment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The result is stored and the top bit of label is set before updateMostUsedApps is called
        // again with this object and a null first argument. This marks the call as a resumption
        // rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return WeeklyReportFragment.updateMostUsedApps(this.fragment, null, this);
    }
}
