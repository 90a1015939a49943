/*
 * Saved frame for UsageReportBuilder.collectCategoryUsage. Fifteen L$ slots and one int keep
 * lists, maps, a category, a ScreenTimeSubUsageMapper, a usage type, iterators and an AppDetailKey
 * while the call is suspended. invokeSuspend flags the frame as resuming and hands it back to
 * collectCategoryUsage.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.PkgCategoryType;
import com.samsung.android.forest.domain.type.UsageType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dashboard2.AppDetailKey;
import usage.ScreenTimeSubUsageMapper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectCategoryUsageContinuation extends ContinuationImpl {
    public int I$0;
    public List L$0;
    public PkgCategoryType L$1;
    public ScreenTimeSubUsageMapper L$2;
    public Map L$3;
    public Map L$4;
    /**
     * L$5 and L$7 keep the same Iterator objects, so each one's position is preserved across a
     * suspension.
     */
    public Iterator L$5;
    public UsageType L$6;
    public Iterator L$7;
    /**
     * L$8 to L$12 are untyped Object slots.
     */
    public Object L$8;
    public Object L$9;
    public Object L$10;
    public Object L$11;
    public Object L$12;
    public Map L$13;
    public AppDetailKey L$14;
    public final UsageReportBuilder owner;
    public int label;
    public Object result;

    public CollectCategoryUsageContinuation(UsageReportBuilder usageReportBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = usageReportBuilder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectCategoryUsage(null, null, 0, this);
    }
}
