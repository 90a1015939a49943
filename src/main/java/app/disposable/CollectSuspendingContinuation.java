/*
 * Resumption object for WidgetUtilsKt.collectSuspending. invokeSuspend stores the resumed value,
 * sets label's sign bit and calls collectSuspending again with two null arguments and itself.
 */
package app.disposable;

import app.widget4.WidgetUtilsKt;

public final class CollectSuspendingContinuation extends Ga.c_2 {
    public RefCountedSet owner;
    public Object result;
    public int label;

    public CollectSuspendingContinuation(Ea.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return WidgetUtilsKt.collectSuspending(null, null, this);
    }
}
