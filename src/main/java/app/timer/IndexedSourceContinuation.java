/*
 * Holds an index, the resume result and the state word for AppTaskHandler.cancelUsageObservers,
 * which invokeSuspend calls again with this object.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;
import app.receiver2.AppTaskHandler;

// Continuation of AppTaskHandler.cancelUsageObservers.
public final class IndexedSourceContinuation extends InterceptedContinuation {
    public int index;
    public Object result;
    public int state;
    public final AppTaskHandler source;

    public IndexedSourceContinuation(AppTaskHandler source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state so the call is taken as a resume rather than a new start.
        this.state |= Integer.MIN_VALUE;
        return this.source.cancelUsageObservers(0, this);
    }
}
