/*
 * State frame for ScreenTimeGoalRestorer.readFromSource with just a label and the resumed value.
 * invokeSuspend saves the value, sets the label's sign bit and re-enters readFromSource with
 * itself.
 */
package app.bnr;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeHThree extends ContinuationImpl {
    public int label;
    public final ScreenTimeGoalRestorer this$0;
    public Object result;

    public ResumeHThree(ScreenTimeGoalRestorer screenTimeGoalRestorer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = screenTimeGoalRestorer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readFromSource(null, this);
    }
}
