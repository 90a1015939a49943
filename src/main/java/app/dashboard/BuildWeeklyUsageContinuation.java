/*
 * Saved frame for WeeklyUsageCollector.buildWeeklyUsage. A List, a Moment, a Map and an int
 * persist here with the label while the call is suspended. invokeSuspend re-enters
 * buildWeeklyUsage with this frame.
 */
package app.dashboard;

import app.datetime.Moment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import java.util.Map;

public final class BuildWeeklyUsageContinuation extends ContinuationImpl {
    public int I$0;
    public List L$0;
    public Moment L$1;
    public Map L$2;
    public final WeeklyUsageCollector owner;
    public int label;
    public Object result;

    public BuildWeeklyUsageContinuation(WeeklyUsageCollector weeklyUsageCollector, ContinuationImpl continuation) {
        super(continuation);
        this.owner = weeklyUsageCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The delivered value is stored first, before the owner is re-entered.
        this.result = result;
        // The sign bit flags a resumption. The int comes first, then null, then the
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildWeeklyUsage(0, null, this);
    }
}
