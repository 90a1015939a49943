/*
 * Keeps the progress of the static AppTimerViewModel.buildUsageText while it is suspended. The two
 * ints, the text and the usage model hold its working values across suspension points.
 * invokeSuspend stores the resumed value, flags label and re-enters buildUsageText with this
 * object.
 */
package app.apptimer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageContinuation extends ContinuationImpl {
    public int firstInt;
    public int secondInt;
    public String text;
    public AppTimerUsageModel usageModel;
    public Object result;
    public int label;
    public final AppTimerViewModel viewModel;

    public UsageContinuation(AppTimerViewModel appTimerViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppTimerViewModel.buildUsageText(this.viewModel, null, this);
    }
}
