/*
 * Suspension frame for ExcludedPkgsViewModel.loadExcludedPackageNames, holding only the resume
 * label and result. invokeSuspend stores the resumed value and re-enters that method with this
 * frame.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public final ExcludedPkgsViewModel owner;
    public Object result;

    public ProcessContinuation(ExcludedPkgsViewModel excludedPkgsViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = excludedPkgsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.loadExcludedPackageNames(this);
    }
}
