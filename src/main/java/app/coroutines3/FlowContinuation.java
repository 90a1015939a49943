/*
 * Holds the suspended state for GoalNearLimitCheck.isNearGoalLimit. On resume, invokeSuspend keeps
 * the result, sets the top bit of label and hands this object back to isNearGoalLimit.
 */
package app.coroutines3;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final GoalNearLimitCheck check;

    public FlowContinuation(GoalNearLimitCheck check, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.check = check;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.check.isNearGoalLimit(this);
    }
}
