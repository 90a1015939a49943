/*
 * Resumption state for AppTimerSelectionViewModel.removeOtherGroups. The iterator field holds the
 * iterator the function is walking, so its position survives a suspension. invokeSuspend flags
 * label and re-enters removeOtherGroups with this object.
 */
package app.apptimer;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuggestionIteratorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int label;
    public final AppTimerSelectionViewModel viewModel;

    public SuggestionIteratorContinuation(AppTimerSelectionViewModel appTimerSelectionViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerSelectionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.removeOtherGroups(this);
    }
}
