/*
 * Saved state of a suspended AppTimerWidgetRestoreDataHandler.applyCandidateData2 call. It keeps
 * an Iterator across suspension, and resuming stores the result and calls that method again with
 * this object as its continuation.
 */
package app.restore;

import java.util.Iterator;

public final class IteratorContinuation extends Ga.c_2 {
    public final AppTimerWidgetRestoreDataHandler receiver;
    public Iterator iterator;

    public Object result;
    public int label;

    public IteratorContinuation(AppTimerWidgetRestoreDataHandler appTimerWidgetRestoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = appTimerWidgetRestoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.applyCandidateData2(null, this);
        return outcome;
    }
}
