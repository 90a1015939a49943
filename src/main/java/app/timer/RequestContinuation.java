/*
 * Keeps the logger, a value, a RefCountedSet request, the result and the state word of
 * CacheDispatcher.downloadAppTimer across a suspension. On resume it calls downloadAppTimer again
 * with itself and two null arguments.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;
import app.apptimer2.CacheDispatcher;
import app.disposable.RefCountedSet;
import logging.Result;

// Continuation of CacheDispatcher.downloadAppTimer.
public final class RequestContinuation extends InterceptedContinuation {
    public Result logger;
    public Object value;
    public Object result;
    public int state;
    public final CacheDispatcher source;
    public RefCountedSet request;

    public RequestContinuation(CacheDispatcher source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.downloadAppTimer(null, null, this);
    }
}
