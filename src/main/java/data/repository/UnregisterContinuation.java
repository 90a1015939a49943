/*
 * Resume frame for ScpmCategoryRepository.unregister: invokeSuspend keeps the resumed value in
 * repository, sets the sign bit of label to flag the resumption, and calls unregister again with
 * this frame; the result field holds a Result.
 */
package data.repository;

import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnregisterContinuation extends ContinuationImpl {
    public final data.repository.ScpmCategoryRepository owner;
    public java.lang.Object repository;
    public int label;
    public Result result;

    public UnregisterContinuation(data.repository.ScpmCategoryRepository owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.repository = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.unregister(this);
    }
}
