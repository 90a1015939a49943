/*
 * Keeps the current AppTimerUsageModel and an index of AppTimerUsageChecker.checkAppTimerUsage
 * across a suspension, with the result and state word. On resume it calls that method again with 0
 * and itself.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import app.coroutine2.InterceptedContinuation;
import dispatch.AppTimerUsageChecker;

// Continuation of AppTimerUsageChecker.checkAppTimerUsage.
public final class UsageModelContinuation extends InterceptedContinuation {
    public AppTimerUsageModel usage;
    public int index;
    public Object result;
    public int state;
    public final AppTimerUsageChecker source;

    public UsageModelContinuation(AppTimerUsageChecker source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.checkAppTimerUsage(0, this);
    }
}
