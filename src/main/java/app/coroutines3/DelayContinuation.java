/*
 * Holds the resumable state for ProxyDispatcher.runCoroutine. invokeSuspend stores the resumed
 * value, sets the sign bit of label and re-enters runCoroutine with this continuation.
 */
package app.coroutines3;

import app.apptimer2.ProxyDispatcher;

public final class DelayContinuation extends Ga.c_2 {
    public int index;
    public int count;
    public int label;
    public final ProxyDispatcher dispatcher;
    public Object value;

    public DelayContinuation(ProxyDispatcher dispatcher, Ga.c_2 continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The low bits survive, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.runCoroutine(this);
    }
}
