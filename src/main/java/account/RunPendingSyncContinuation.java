/*
 * Saved frame for AccountSyncViewModel.runPendingSync, with the view model, state label and latest
 * result.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunPendingSyncContinuation extends ContinuationImpl {
    public final AccountSyncViewModel owner;
    public int label;
    public Object result;

    public RunPendingSyncContinuation(AccountSyncViewModel accountSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption before runPendingSync gets this frame back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runPendingSync(this);
    }
}
