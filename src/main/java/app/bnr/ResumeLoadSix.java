package app.bnr;

import Ga.c_2;

public final class ResumeLoadSix extends c_2 {
    public int label;
    public final SingleItemWidgetSetting this$0;
    public Object result;

    public ResumeLoadSix(SingleItemWidgetSetting singleItemWidgetSetting, c_2 completion) {
        super(completion);
        this.this$0 = singleItemWidgetSetting;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadAll, which continues from this frame once the awaited step has
        // produced its result.
        return this.this$0.loadAll(this);
    }
}
