/*
 * Holds the resume state for HomeParentFragment.updateSubtitle. On resume, it stores the result,
 * sets the top bit of label and re-enters updateSubtitle with itself.
 */
package app.home2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public StateContinuation(HomeParentFragment homeParentFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = homeParentFragment;
    }


    public Object result;
    public int label;
    public final HomeParentFragment this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateSubtitle(this);
    }
}
