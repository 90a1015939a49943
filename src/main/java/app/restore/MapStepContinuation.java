/*
 * Kotlin coroutine continuation for a suspended RestoreDataHandler.receiveExternalEvent call. It
 * keeps a Map between steps, and resuming records the result and calls that method again with this
 * object as continuation.
 */
package app.restore;

import java.util.Map;

public final class MapStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Map map;

    public final RestoreDataHandler receiver;
    public Object result;
    public int label;

    public MapStepContinuation(RestoreDataHandler restoreDataHandler, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = restoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.receiveExternalEvent(null, this);
        return outcome;
    }
}
