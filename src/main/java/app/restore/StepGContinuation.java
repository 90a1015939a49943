/*
 * Kotlin coroutine continuation for a suspended RestoreDataHandler.receiveDataFromProvider call.
 * It holds only the receiver, result and label, and resuming calls that method again with this
 * object.
 */
package app.restore;

public final class StepGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final RestoreDataHandler receiver;
    public Object result;
    public int label;

    public StepGContinuation(RestoreDataHandler restoreDataHandler, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = restoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.receiveDataFromProvider(this);
        return outcome;
    }
}
