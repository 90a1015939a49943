/*
 * Holds one long for addDummyDrivingEvents across a suspension, with the resumed value and label,
 * and re-enters that method with itself.
 */
package app.tornetix.usecase;

import app.coroutine2.InterceptedContinuation;

public final class TimedWaitState extends InterceptedContinuation {
    public long J$0;
    public Object result;
    public int label;
    public final AddDrivingEventsUseCase this$0;

    public TimedWaitState(AddDrivingEventsUseCase addDrivingEventsUseCase, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = addDrivingEventsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The 0L argument carries nothing on resumption; the saved long is in J$0.
        return this.this$0.addDummyDrivingEvents(0L, this);
    }
}
