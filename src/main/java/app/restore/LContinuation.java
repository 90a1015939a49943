/*
 * Saved state of a suspended AppTimerRestoreDataHandler.restoreAppTimerData2 call that keeps one
 * data object between steps. Resuming records the result and re-enters that method with this
 * object.
 */
package app.restore;

public final class LContinuation extends Ga.c_2 {
    public final AppTimerRestoreDataHandler receiver;

    public Object result;
    public Object data;
    public int label;

    public LContinuation(AppTimerRestoreDataHandler restoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = restoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.restoreAppTimerData2(null, this);
        return outcome;
    }
}
