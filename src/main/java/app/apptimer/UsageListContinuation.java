/*
 * Keeps the progress of AppTimerSelectionViewModel.buildSummary while it is suspended. The source
 * collection, list, destination collection and iterator let it carry on from where it stopped
 * after a suspension. invokeSuspend stores the resumed value, flags label with its sign bit and
 * re-enters buildSummary with this object.
 */
package app.apptimer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UsageListContinuation extends ContinuationImpl {
    public Collection sourceCollection;
    public List list;
    public Collection destination;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AppTimerSelectionViewModel viewModel;

    public UsageListContinuation(AppTimerSelectionViewModel appTimerSelectionViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerSelectionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.buildSummary(null, this);
    }
}
