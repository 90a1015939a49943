/*
 * Saved frame for DummyEventsViewModel.resetDummyEvents, holding its view model, state label and
 * latest result while suspended.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.DummyEventsViewModel;

public final class ResetDummyEventsContinuation extends ContinuationImpl {
    public final DummyEventsViewModel owner;
    public int label;
    public Object result;

    public ResetDummyEventsContinuation(DummyEventsViewModel dummyEventsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dummyEventsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resuming, then re-enters resetDummyEvents with this frame as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resetDummyEvents(this);
    }
}
