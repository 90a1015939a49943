/*
 * Saved frame for DummyEventsViewModel.clearAllDummyEvents, keeping its view model, state label
 * and latest result across a suspension.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.DummyEventsViewModel;

public final class ClearAllDummyEventsContinuation extends ContinuationImpl {
    public final DummyEventsViewModel owner;
    public int label;
    public Object result;

    public ClearAllDummyEventsContinuation(DummyEventsViewModel dummyEventsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dummyEventsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption; clearAllDummyEvents then receives this same
        // frame back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearAllDummyEvents(this);
    }
}
