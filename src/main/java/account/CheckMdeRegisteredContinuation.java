/*
 * Saved frame for AccountSyncViewModel.checkMdeRegistered. It holds the view model, the state
 * label and the value delivered on resumption.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.AccountSyncViewModel;

public final class CheckMdeRegisteredContinuation extends ContinuationImpl {
    public final AccountSyncViewModel owner;
    public int label;
    public Object result;

    public CheckMdeRegisteredContinuation(AccountSyncViewModel accountSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The frame is flagged as resuming, then checkMdeRegistered is called again with this
        // frame as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkMdeRegistered(this);
    }
}
