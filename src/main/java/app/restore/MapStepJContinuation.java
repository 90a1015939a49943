/*
 * Saved state of a suspended RestoreDataHandler.restoreIfValid call that keeps a Map across
 * suspension. Resuming records the result and calls restoreIfValid again with this object.
 */
package app.restore;

import java.util.Map;

public final class MapStepJContinuation extends Ga.c_2 {

    public final RestoreDataHandler receiver;
    public Map map;
    public Object result;
    public int label;

    public MapStepJContinuation(RestoreDataHandler restoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = restoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.restoreIfValid(null, this);
        return outcome;
    }
}
