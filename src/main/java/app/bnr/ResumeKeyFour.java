package app.bnr;

import Ga.c_2;

public final class ResumeKeyFour extends c_2 {
    public String key;
    public int label;
    public final ScreenTimeGoalRestorer this$0;
    public Object result;

    public ResumeKeyFour(ScreenTimeGoalRestorer screenTimeGoalRestorer, c_2 completion) {
        super(completion);
        this.this$0 = screenTimeGoalRestorer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        // Re-enters restoreItem with null arguments. The key field keeps its value across the
        // suspension.
        return this.this$0.restoreItem(null, null, this);
    }
}
