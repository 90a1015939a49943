/*
 * Keeps buildWalkingIntervals locals across a suspension (an object, a Moment, a list and a long)
 * with the resumed value and label.
 */
package app.tornetix.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.datetime.Moment;

import java.util.ArrayList;

public final class ProcessStepStateC extends ContinuationImpl {
    public Object L$0;
    public Moment L$1;
    public ArrayList L$2;
    public long J$0;
    public Object result;
    public int label;
    public final WalkingStatsUseCase this$0;

    public ProcessStepStateC(WalkingStatsUseCase walkingStatsUseCase, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = walkingStatsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null inputs on re-entry leave the saved fields as the only source of the call's data.
        return this.this$0.buildWalkingIntervals(null, null, this);
    }
}
