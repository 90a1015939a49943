/*
 * Resume frame for ScpmCategoryRepository.register: invokeSuspend keeps the resumed value in
 * repository, sets the sign bit of label to flag the resumption, and calls register again with
 * itself; the result field is typed as a Result.
 */
package data.repository;

import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterContinuation extends ContinuationImpl {
    public final data.repository.ScpmCategoryRepository owner;
    public java.lang.Object repository;
    public int label;
    public Result result;

    public RegisterContinuation(data.repository.ScpmCategoryRepository owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.repository = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.register(this);
    }
}
