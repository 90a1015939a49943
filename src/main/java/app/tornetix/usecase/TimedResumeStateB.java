/*
 * Keeps two longs for updateDummyWalkingEvents across a suspension, plus the resumed value and
 * label, and re-enters that method with itself.
 */
package app.tornetix.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedResumeStateB extends ContinuationImpl {
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final WalkingDummyUpdater this$0;

    public TimedResumeStateB(WalkingDummyUpdater walkingDummyUpdater, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = walkingDummyUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this state as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateDummyWalkingEvents(this);
    }
}
