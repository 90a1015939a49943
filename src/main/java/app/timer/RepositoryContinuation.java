/*
 * Holds two Object slots, an index, the result and the state word for
 * ProxyDispatcher.uploadAppTimer. It resumes that method by calling it again with itself and a
 * null first argument.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;
import app.apptimer2.ProxyDispatcher;

// Continuation of ProxyDispatcher.uploadAppTimer.
public final class RepositoryContinuation extends InterceptedContinuation {
    public Object first;
    public Object second;
    public int index;
    public Object result;
    public int state;
    public final ProxyDispatcher repository;

    public RepositoryContinuation(ProxyDispatcher repository, InterceptedContinuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on state marks the re-entry as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.repository.uploadAppTimer(null, this);
    }
}
