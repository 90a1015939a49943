/*
 * Saved frame for ExcludedAppsViewModel.buildExcludedAppsSummary. It keeps the view model, the
 * state label and the latest result, so the call can pick up where it suspended.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.ExcludedAppsViewModel;

public final class BuildExcludedAppsSummaryContinuation extends ContinuationImpl {
    public final ExcludedAppsViewModel owner;
    public int label;
    public Object result;

    public BuildExcludedAppsSummaryContinuation(ExcludedAppsViewModel excludedAppsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = excludedAppsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the frame as resuming before buildExcludedAppsSummary is re-entered
        // with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildExcludedAppsSummary(null, this);
    }
}
