/*
 * Resumption object for AppTimerSuspendActivity.loadUsageModel, holding the activity plus a usage
 * model, a result and a label between suspension points.
 */
package app.apptimer.dialog;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;

public final class AppTimerSuspendContinuation extends Ga.c_2 {
    public AppTimerUsageModel usageModel;
    public Object result;
    public int label;
    public final AppTimerSuspendActivity activity;

    public AppTimerSuspendContinuation(AppTimerSuspendActivity appTimerSuspendActivity, Ga.c_2 continuationImpl) {
        super(continuationImpl);
        this.activity = appTimerSuspendActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then calls loadUsageModel again with
        // a null second argument and this object.
        result = obj;
        label |= Integer.MIN_VALUE;
        return AppTimerSuspendActivity.loadUsageModel(activity, null, this);
    }
}
