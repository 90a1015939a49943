/*
 * Saved frame for WeeklyUsageCollector.collectUsageByType. A List, three Maps, two Iterators, a
 * UsageType and a DashboardKey persist here with the label and result. invokeSuspend re-enters
 * collectUsageByType with this frame.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dashboard2.DashboardKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectUsageByTypeContinuation extends ContinuationImpl {
    public List L$0;
    public Map L$1;
    public Map L$2;
    /**
     * L$3 and L$5 each keep their own Iterator position across a suspension.
     */
    public Iterator L$3;
    public UsageType L$4;
    public Iterator L$5;
    public DashboardKey L$6;
    public Map L$7;
    public final WeeklyUsageCollector owner;
    public int label;
    public Object result;

    public CollectUsageByTypeContinuation(WeeklyUsageCollector weeklyUsageCollector, ContinuationImpl continuation) {
        super(continuation);
        this.owner = weeklyUsageCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectUsageByType(null, this);
    }
}
