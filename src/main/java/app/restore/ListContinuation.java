/*
 * Saved state of a suspended ExcludeAppsRestoreDataHandler.applyCandidateData2 call. It keeps a
 * List across suspension, and resuming records the result and calls that method again with this
 * object as continuation.
 */
package app.restore;

import java.util.List;

public final class ListContinuation extends Ga.c_2 {
    public final ExcludeAppsRestoreDataHandler receiver;
    public List items;
    public Object result;
    public int label;

    public ListContinuation(ExcludeAppsRestoreDataHandler excludeAppsRestoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = excludeAppsRestoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.applyCandidateData2(null, this);
        return outcome;
    }
}
