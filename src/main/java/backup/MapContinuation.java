/*
 * Holds the resume state for AppTaskHandler.notifyWidgets. It keeps one map in L$0 across
 * suspensions. On resume, it stores the result and calls notifyWidgets again with itself after
 * flagging label.
 */
package backup;

import java.util.Map;

import app.coroutine2.InterceptedContinuation;
import app.receiver2.AppTaskHandler;

public final class MapContinuation extends InterceptedContinuation {
    public MapContinuation(AppTaskHandler appTaskHandler, InterceptedContinuation continuation) {
        super(continuation);
        this.this$0 = appTaskHandler;
    }

    /**
     * The map held here is available again when notifyWidgets resumes.
     */
    public Map L$0;

    public Object result;
    public int label;
    public final AppTaskHandler this$0;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.notifyWidgets(null, this);
    }
}
