/*
 * Frame for AppTimerWidgetRepositoryImpl.upsertByWidgetId. I$0 and I$1 keep two ints while the
 * upsert is suspended.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpsertByWidgetIdContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object result;
    public final AppTimerWidgetRepositoryImpl this$0;
    public int label;

    public UpsertByWidgetIdContinuation(AppTimerWidgetRepositoryImpl appTimerWidgetRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = appTimerWidgetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, leaving its low bits as the resume point, and re-enters the
        // upsert with 0, 0 and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.upsertByWidgetId(0, 0, this);
    }
}
