/*
 * Pairs a timestamp with the goal flag of a fixed GoalSuccess. invoke boxes the incoming number as
 * a Long, and create copies it into a new instance that shares the same GoalSuccess. invokeSuspend
 * then runs straight away and builds a BarChartView from the timestamp and getHasGoal().
 */
package app.goal;

import lang.Unit;

import functions.Function2;

import timer.BarChartView;
import app.timer.ui.GoalSuccess;

import app.coroutine.context.Continuation;

import app.coroutine2.ArityLambda;

import app.coroutines.CoroutineSingletons;

import app.registry.ContentUtils;

public final class HasGoalStatusFn extends ArityLambda implements Function2 {
    public final GoalSuccess goalSuccess;
    public long timestamp;

    public HasGoalStatusFn(GoalSuccess goalUsageRowItem, Continuation continuation) {
        super(2, continuation);

        this.goalSuccess = goalUsageRowItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(obj);
        long timestamp = this.timestamp;
        return new BarChartView(timestamp, this.goalSuccess.goalUsageModel.getHasGoal());
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HasGoalStatusFn hasGoalStatusFn = new HasGoalStatusFn(this.goalSuccess, continuation);
        // Any Number is accepted and narrowed to long, so an Integer 5 becomes 5L.
        hasGoalStatusFn.timestamp = ((Number) obj).longValue();
        return hasGoalStatusFn;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance, so one call's timestamp is never stored on this shared
        // object.
        HasGoalStatusFn hasGoalStatusFn = (HasGoalStatusFn) create(Long.valueOf(((Number) obj).longValue()), (Continuation) obj2);
        return hasGoalStatusFn.invokeSuspend(Unit.INSTANCE);
    }
}
