/*
 * Resumption state for GoalUsageViewModel.loadGoalUsage. It keeps the view model, the usages list
 * and the step label across a suspension. On resume it stores the result it receives, sets the top
 * bit of label and calls loadGoalUsage again with itself.
 */
package app.goal;

import app.coroutine2.InterceptedContinuation;

import java.util.ArrayList;

public final class RepositoryContinuation extends InterceptedContinuation {
    public ArrayList usages;
    public final GoalUsageViewModel repository;
    public Object result;
    public int label;

    public RepositoryContinuation(GoalUsageViewModel goalUsageViewModel, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.repository = goalUsageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GoalUsageViewModel.loadGoalUsage(this.repository, this);
    }
}
