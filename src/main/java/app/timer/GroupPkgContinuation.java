/*
 * Saves the locals of TopicOperationQueue.updateAppTimerSuspended while it is suspended: the
 * group, the package set, a flag and an index. On resume it calls that method again with itself,
 * passing 0 and false for the plain arguments.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import app.coroutine2.InterceptedContinuation;
import app.topic.TopicOperationQueue;

// Continuation of TopicOperationQueue.updateAppTimerSuspended.
public final class GroupPkgContinuation extends InterceptedContinuation {
    public AppTimerGroupModel group;
    public PkgSet pkgSet;
    public boolean flag;
    public int index;
    public Object result;
    public int state;
    public final TopicOperationQueue source;

    public GroupPkgContinuation(TopicOperationQueue source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of state marks the next call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.updateAppTimerSuspended(0, false, this);
    }
}
