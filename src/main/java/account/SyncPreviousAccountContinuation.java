/*
 * Saved frame for AccountSyncViewModel.syncPreviousAccount. Besides the label and result, it
 * carries one Object and two String slots, L$0 to L$2, across a suspension.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncPreviousAccountContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public String L$2;
    public final AccountSyncViewModel owner;
    public int label;
    public Object result;

    public SyncPreviousAccountContinuation(AccountSyncViewModel accountSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption; syncPreviousAccount receives this frame as its final
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncPreviousAccount(null, this);
    }
}
