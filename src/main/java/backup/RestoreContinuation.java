/*
 * Holds the resume state for UsageHelper.hasPinSet. It has no saved locals of its own. On resume,
 * it stores the result, sets the top bit of label and re-enters hasPinSet with itself.
 */
package backup;

import app.coroutine2.InterceptedContinuation;
import app.apptimer2.UsageHelper;

public final class RestoreContinuation extends InterceptedContinuation {
    public RestoreContinuation(UsageHelper usageHelper, InterceptedContinuation continuation) {
        super(continuation);
        this.this$0 = usageHelper;
    }


    public Object result;
    public int label;
    public final UsageHelper this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasPinSet(this);
    }
}
