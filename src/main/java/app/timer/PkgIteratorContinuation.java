/*
 * Keeps the iterator of AppTaskHandler.runByKind, its result and a state word while that method is
 * suspended. On resume it calls runByKind again with itself.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;
import app.receiver2.AppTaskHandler;

import java.util.Iterator;

// Continuation of AppTaskHandler.runByKind.
public final class PkgIteratorContinuation extends InterceptedContinuation {
    public Iterator iterator;
    public Object result;
    public int state;
    public final AppTaskHandler source;

    public PkgIteratorContinuation(AppTaskHandler source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the re-entry as a resume by setting the sign bit of state.
        this.state |= Integer.MIN_VALUE;
        return this.source.runByKind(this);
    }
}
