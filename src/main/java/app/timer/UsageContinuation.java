/*
 * Saves the current AppTimerUsageModel, a PkgSet and an index of
 * AppTaskHost.registerTimerObservers while it is suspended, together with the result and state
 * word. On resume it calls that method again with itself and a null first argument.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import app.coroutine2.InterceptedContinuation;
import app.core.AppTaskHost;

// Continuation of AppTaskHost.registerTimerObservers.
public final class UsageContinuation extends InterceptedContinuation {
    public AppTimerUsageModel usage;
    public PkgSet pkgSet;
    public int index;
    public Object result;
    public int state;
    public final AppTaskHost source;

    public UsageContinuation(AppTaskHost source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on state marks this re-entry as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.registerTimerObservers(null, this);
    }
}
