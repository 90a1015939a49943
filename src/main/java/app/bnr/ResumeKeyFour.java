/*
 * Frame for ScreenTimeGoalRestorer.restoreItem that also keeps a String key across suspensions.
 * invokeSuspend stores the resumed value, flags the label and re-enters restoreItem with null for
 * both other arguments.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeKeyFour extends ContinuationImpl {
    public String key;
    public int label;
    public final ScreenTimeGoalRestorer this$0;
    public Object result;

    public ResumeKeyFour(ScreenTimeGoalRestorer screenTimeGoalRestorer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = screenTimeGoalRestorer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreItem(null, null, this);
    }
}
