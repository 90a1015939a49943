/*
 * Saved frame for ConsentViewModel.getConsentList, keeping the view model, a state label and the
 * result handed in on resumption.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.ConsentViewModel;

public final class GetConsentListContinuation extends ContinuationImpl {
    public final ConsentViewModel owner;
    public int label;
    public Object result;

    public GetConsentListContinuation(ConsentViewModel consentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = consentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; getConsentList is called again with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getConsentList(this);
    }
}
