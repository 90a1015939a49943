/*
 * Holds the suspended state of WeeklyGoalFailureChecker.countWeeklyGoalFailures. On resume,
 * invokeSuspend saves the result, sets the sign bit of label and calls that method again with this
 * object.
 */
package app.coroutines3;

import java.util.Collection;
import java.util.Iterator;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Collection source;
    public Iterator iterator;
    public Object item;
    public Object value;
    public Collection destination;
    public int count;
    public Object result;
    public int label;
    public final WeeklyGoalFailureChecker checker;

    public CollectContinuation(WeeklyGoalFailureChecker checker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.checker = checker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.checker.countWeeklyGoalFailures(this);
    }
}
