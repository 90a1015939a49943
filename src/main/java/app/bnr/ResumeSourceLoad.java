/*
 * Frame for ChartGroup.readFromSource that keeps a source-info helper and two ChartGroup
 * references, savedGroup and targetGroup, between suspensions. When resumed, it saves the value,
 * flags the label and re-enters readFromSource.
 */
package app.bnr;

import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper;

import Ga.c_2;

public final class ResumeSourceLoad extends c_2 {
    public BnrSourceInfoHelper helper;
    public int label;
    public final ChartGroup this$0;
    public ChartGroup savedGroup;
    public ChartGroup targetGroup;
    public Object result;

    public ResumeSourceLoad(ChartGroup chartGroup, c_2 completion) {
        super(completion);
        this.this$0 = chartGroup;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readFromSource(null, this);
    }
}
