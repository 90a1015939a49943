/*
 * Saved frame for UsageReportBuilder.collectWeeklyUsage. A List, a UsageTarget, three Maps, three
 * Iterators, a UsageType and an AppDetailKey are kept here with the label and result while
 * suspended. invokeSuspend flags a resumption and calls collectWeeklyUsage with this frame.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageTarget;
import com.samsung.android.forest.domain.type.UsageType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dashboard2.AppDetailKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectWeeklyUsageContinuation extends ContinuationImpl {
    public List L$0;
    public UsageTarget L$1;
    public Map L$2;
    public Map L$3;
    /**
     * L$4, L$6 and L$7 each preserve their own iteration position while suspended.
     */
    public Iterator L$4;
    public UsageType L$5;
    public Iterator L$6;
    public Iterator L$7;
    public Map L$8;
    public AppDetailKey L$9;
    public final UsageReportBuilder owner;
    public int label;
    public Object result;

    public CollectWeeklyUsageContinuation(UsageReportBuilder usageReportBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = usageReportBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectWeeklyUsage(null, null, this);
    }
}
