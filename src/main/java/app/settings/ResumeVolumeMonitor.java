/*
 * Carries the suspended state of TestVolumeMonitorActivity.updateDummyDataSwitch. Resuming stores
 * the incoming result and calls that method again with this object.
 */
package app.settings;

import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeVolumeMonitor extends ContinuationImpl {
    public Object result;
    public int label;
    public final TestVolumeMonitorActivity activity;

    public ResumeVolumeMonitor(TestVolumeMonitorActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the re-entry as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return activity.updateDummyDataSwitch(this);
    }
}
