/*
 * Frame for ChartGroup.restoreItem, built on c_2. invokeSuspend saves the incoming value, sets the
 * label's top bit and re-enters restoreItem with two nulls and itself.
 */
package app.bnr;

import Ga.c_2;

public final class ResumeKStep extends c_2 {
    public int label;
    public final ChartGroup this$0;
    public Object result;

    public ResumeKStep(ChartGroup chartGroup, c_2 completion) {
        super(completion);
        this.this$0 = chartGroup;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreItem(null, null, this);
    }
}
