/*
 * Continuation that re-enters BaseHomeFragment.runAlternateAction for its owner fragment, keeping
 * the resumed result and the state label in fields.
 */
package app.testmenu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuationAlt extends ContinuationImpl {
    public boolean resultReady;
    public Object result;
    public int label;
    public final BaseHomeFragment owner;

    public ActionContinuationAlt(BaseHomeFragment baseHomeFragment, ContinuationImpl completion) {
        super(completion);
        this.owner = baseHomeFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entry, so a stored label of 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return BaseHomeFragment.runAlternateAction(this.owner, this);
    }
}
