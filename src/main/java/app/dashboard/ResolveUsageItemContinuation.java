/*
 * Saved frame for UsageItemFactory.resolveUsageItem. A UsageType and an int persist here with the
 * label and result while suspended. invokeSuspend flags a resumption and re-enters
 * resolveUsageItem with this frame.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveUsageItemContinuation extends ContinuationImpl {
    public int I$0;
    public UsageType L$0;
    public final UsageItemFactory owner;
    public int label;
    public Object result;

    public ResolveUsageItemContinuation(UsageItemFactory usageItemFactory, ContinuationImpl continuation) {
        super(continuation);
        this.owner = usageItemFactory;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveUsageItem(null, null, null, this);
    }
}
