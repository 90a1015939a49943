/*
 * Keeps collectDrivingRanges locals across a suspension (three objects, a Moment and a long) plus
 * the resumed value and label.
 */
package app.tornetix.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.datetime.Moment;

public final class ProcessStepStateB extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Moment L$3;
    public long J$0;
    public Object result;
    public int label;
    public final DrivingUsageCollector this$0;

    public ProcessStepStateB(DrivingUsageCollector drivingUsageCollector, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = drivingUsageCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing null for both inputs means a resumed call relies on the saved fields, not its
        // arguments.
        return this.this$0.collectDrivingRanges(null, null, this);
    }
}
