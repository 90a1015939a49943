/*
 * Kotlin coroutine continuation for a suspended AppTimerSelectViewModel.loadUsageAndNotify call.
 * It keeps the receiver, the last result and the label, and resuming calls that method again with
 * this object as its continuation.
 */
package app.activity;

public final class JSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AppTimerSelectViewModel receiver;
    public Object result;
    public int label;

    public JSuspendContinuation(AppTimerSelectViewModel appTimerSelectViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = appTimerSelectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.loadUsageAndNotify(0, this);
        return outcome;
    }
}
