/*
 * Saves the locals of ProxyDispatcher.registerUsageWarnings across a suspension: the current
 * group, a total, a count and an index. It also keeps the result and state word, and on resume
 * calls that method again with itself.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import app.coroutine2.InterceptedContinuation;
import app.apptimer2.ProxyDispatcher;

// Continuation of ProxyDispatcher.registerUsageWarnings.
public final class GroupLoadContinuation extends InterceptedContinuation {
    public AppTimerGroupModel group;
    public Integer total;
    public int count;
    public int index;
    public Object result;
    public int state;
    public final ProxyDispatcher repository;

    public GroupLoadContinuation(ProxyDispatcher repository, InterceptedContinuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks the coming call as a resume of the saved step, not a new
        // start.
        this.state |= Integer.MIN_VALUE;
        return this.repository.registerUsageWarnings(0, this);
    }
}
