/*
 * Keeps the progress of AppTimerSelectionViewModel.getReplaceMessage while it is suspended: the
 * two arrays, the Resources reference and index hold its working values across suspension points.
 * invokeSuspend records the resumed value and re-enters getReplaceMessage with this object.
 */
package app.apptimer;

import android.content.res.Resources;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResourcesContinuation extends ContinuationImpl {
    public Object[] sourceArgs;
    public Resources resources;
    public Object[] targetArgs;
    public int index;
    public Object result;
    public int label;
    public final AppTimerSelectionViewModel viewModel;

    public ResourcesContinuation(AppTimerSelectionViewModel appTimerSelectionViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerSelectionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getReplaceMessage(this);
    }
}
