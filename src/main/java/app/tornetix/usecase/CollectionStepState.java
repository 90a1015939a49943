/*
 * Saves getWeeklyVolumes progress across a suspension (two lists, the resumed value and a label),
 * then re-enters that method with itself.
 */
package app.tornetix.usecase;

import app.coroutine2.InterceptedContinuation;

import java.util.ArrayList;

public final class CollectionStepState extends InterceptedContinuation {
    public ArrayList L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final WeeklyVolumeUseCase this$0;

    public CollectionStepState(WeeklyVolumeUseCase weeklyVolumeUseCase, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = weeklyVolumeUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as a resumption when getWeeklyVolumes is
        // re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getWeeklyVolumes(this);
    }
}
