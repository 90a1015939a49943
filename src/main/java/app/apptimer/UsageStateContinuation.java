/*
 * Keeps the progress of the static AppTimerUsageViewModel.updateUsageState while it is suspended.
 * The usage model, the state type and savedValue hold its working values between suspension
 * points. On resumption, invokeSuspend stores the delivered value in result, sets the sign bit of
 * label and calls updateUsageState again with this object.
 */
package app.apptimer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.domain.type.AppTimerStateType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageStateContinuation extends ContinuationImpl {
    public AppTimerUsageModel usageModel;
    public AppTimerStateType stateType;
    public int savedValue;
    public Object result;
    public int label;
    public final AppTimerUsageViewModel viewModel;

    public UsageStateContinuation(AppTimerUsageViewModel usageViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = usageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppTimerUsageViewModel.updateUsageState(this.viewModel, null, this);
    }
}
