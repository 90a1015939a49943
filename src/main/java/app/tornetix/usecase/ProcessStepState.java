/*
 * Saves collectSleepingRanges progress over a suspension: an object, a Moment, a list, two longs,
 * the resumed value and label.
 */
package app.tornetix.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.datetime.Moment;

import java.util.ArrayList;

public final class ProcessStepState extends ContinuationImpl {
    public Object L$0;
    public Moment L$1;
    public ArrayList L$2;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final SleepingUsageCollector this$0;

    public ProcessStepState(SleepingUsageCollector sleepingUsageCollector, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = sleepingUsageCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null here, so on resumption the method's inputs can come only
        // from the fields saved in this object.
        return this.this$0.collectSleepingRanges(null, null, this);
    }
}
