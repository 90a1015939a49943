/*
 * Holds the suspended state for GoalLimitHoursCalculator.getGoalLimitHours. invokeSuspend records
 * the resumed value, sets the sign bit of label and calls getGoalLimitHours again with this
 * continuation.
 */
package app.coroutines3;

import java.util.concurrent.TimeUnit;

public final class TimeoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final GoalLimitHoursCalculator calculator;
    public TimeUnit unit;
    public Object value;

    public TimeoutContinuation(GoalLimitHoursCalculator calculator, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.calculator = calculator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The OR leaves the low bits intact, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.calculator.getGoalLimitHours(this);
    }
}
