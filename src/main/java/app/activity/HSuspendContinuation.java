/*
 * Holds the saved state of a suspended AppTimerSelectViewModel.refreshUsage call. When resumed, it
 * records the result and calls refreshUsage again, passing itself as the continuation.
 */
package app.activity;

public final class HSuspendContinuation extends Ga.c_2 {
    public int level;

    public final AppTimerSelectViewModel receiver;
    public Object result;
    public int label;

    public HSuspendContinuation(AppTimerSelectViewModel appTimerSelectViewModel, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = appTimerSelectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so refreshUsage can tell its own state
        // object apart from a fresh caller.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.refreshUsage(0, this);
        return outcome;
    }
}
