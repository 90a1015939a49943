/*
 * Continuation for ComponentStateChangeHelper.updateAllComponents. Besides the step label and the
 * resumed result, it keeps a Mutex in stateHolder so the method can reach it again after
 * suspending.
 */
package app.forest.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class PermissionCheckContinuation extends ContinuationImpl {
    public final ComponentStateChangeHelper owner;
    public int label;
    public Object result;
    public Mutex stateHolder;

    public PermissionCheckContinuation(ComponentStateChangeHelper componentStateChangeHelper, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = componentStateChangeHelper;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume: label 1 becomes 0x80000001, and step 1 stays readable in
        // the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateAllComponents(this);
    }
}
