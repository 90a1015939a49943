/*
 * Holds the state kept across resumptions of ReplaceDialogFragment.showReplaceDialog.
 * invokeSuspend records the result, sets label's sign bit and calls showReplaceDialog again with a
 * null first argument and this object.
 */
package app.forest.util2;

import android.content.Context;

public final class ScheduleContinuation extends Ga.c_2 {
    public Context context;
    public ReplaceDialogFragment session;
    public h.h_2 state;
    public Object result;
    public int label;
    public final ReplaceDialogFragment owner;


    public ScheduleContinuation(ReplaceDialogFragment owner2, Ga.c_2 continuation) {
        super(continuation);
        this.owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.showReplaceDialog(null, this);
    }
}
