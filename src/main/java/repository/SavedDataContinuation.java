/*
 * Keeps the resumable state for restoring saved data.
 */
package repository;

import view.ViewUtils;

// Continuation state of ViewUtils.restoreSavedData.
public final class SavedDataContinuation extends Ga.c_2 {
    public Object result;
    public int label;
    public Object savedArg;

    public SavedDataContinuation(Ea.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resumption in the sign bit of label, then re-enters the restore call with null
        // inputs and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return ViewUtils.restoreSavedData(null, null, null, this);
    }
}
