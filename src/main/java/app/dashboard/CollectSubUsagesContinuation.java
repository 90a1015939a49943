/*
 * Saved frame for WeeklyUsageCollector.collectSubUsages. It holds thirteen reference slots across
 * a suspension: a list, maps, collections, iterators, a Boolean array, a ListTransform, a
 * DashboardKey and a UsageType. It also holds three ints and a boolean. invokeSuspend re-enters
 * collectSubUsages with this frame.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dashboard2.DashboardKey;
import db.transform.ListTransform;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectSubUsagesContinuation extends ContinuationImpl {
    public List L$0;
    public Map L$1;
    public Map L$2;
    public Iterator L$3;
    public UsageType L$4;
    /**
     * As an array, L$5 is one shared object, so writes to its elements are visible through every
     * reference to it.
     */
    public Boolean[] L$5;
    public ListTransform L$6;
    public Iterator L$7;
    public DashboardKey L$8;
    public Map L$9;
    public Collection L$10;
    /**
     * L$3, L$7 and L$11 each keep their own iteration position while suspended.
     */
    public Iterator L$11;
    public Collection L$12;
    public int I$0;
    public int I$1;
    public int I$2;
    public final WeeklyUsageCollector owner;
    public boolean Z$0;
    public int label;
    public Object result;

    public CollectSubUsagesContinuation(WeeklyUsageCollector weeklyUsageCollector, ContinuationImpl continuation) {
        super(continuation);
        this.owner = weeklyUsageCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption. The continuation is the last argument, after 0 and
        // null.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSubUsages(0, null, this);
    }
}
