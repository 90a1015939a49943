/*
 * Keeps the resumable state for restoring a saved argument.
 */
package repository;

import view.ViewUtils;

// Continuation state of ViewUtils.restoreSavedArg.
public final class SavedArgContinuation extends Ga.c_2 {
    public Object result;
    public int label;
    public Object savedArg;

    public SavedArgContinuation(Ea.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to flag a resumption, then calls back with null arguments and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return ViewUtils.restoreSavedArg(null, null, this);
    }
}
