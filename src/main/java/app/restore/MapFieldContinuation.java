/*
 * Saved state of a suspended AppTimerRestoreDataHandler.applyCandidateData2 call. It keeps two
 * further AppTimerRestoreDataHandler references and a Map across suspension, and resuming stores
 * the result and calls that method again with this object as its continuation.
 */
package app.restore;

import java.util.Map;

public final class MapFieldContinuation extends Ga.c_2 {
    public final AppTimerRestoreDataHandler receiver;
    public AppTimerRestoreDataHandler firstGroup;
    public AppTimerRestoreDataHandler secondGroup;
    public Map map;
    public Object result;
    public int label;

    public MapFieldContinuation(AppTimerRestoreDataHandler appTimerRestoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = appTimerRestoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.applyCandidateData2(null, this);
        return outcome;
    }
}
