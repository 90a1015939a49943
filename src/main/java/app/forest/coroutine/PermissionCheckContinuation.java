package app.forest.coroutine;

import app.coroutine2.InterceptedContinuation;

import locking.MutexOwner;

/**
 * Resume state for ComponentStateChangeHelper.updateAllComponents; stateHolder is kept here across
 * suspensions.
 */
public final class PermissionCheckContinuation extends InterceptedContinuation {
    public final ComponentStateChangeHelper owner;
    public int label;
    public Object result;
    public MutexOwner stateHolder;

    public PermissionCheckContinuation(ComponentStateChangeHelper componentStateChangeHelper, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = componentStateChangeHelper;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the low 31 bits; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateAllComponents(this);
    }
}
