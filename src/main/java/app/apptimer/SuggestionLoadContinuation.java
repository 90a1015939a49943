/*
 * Resumption state for AppTimerSelectionViewModel.hasOtherObservers. invokeSuspend stores the
 * resumed value in result, sets the sign bit of label to mark a resumption, and calls
 * hasOtherObservers again with this object.
 */
package app.apptimer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuggestionLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppTimerSelectionViewModel viewModel;

    public SuggestionLoadContinuation(AppTimerSelectionViewModel appTimerSelectionViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerSelectionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.hasOtherObservers(this);
    }
}
