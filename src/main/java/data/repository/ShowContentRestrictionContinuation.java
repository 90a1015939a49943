/*
 * Suspension frame for RestrictionRepositoryImpl.isShowContentRestriction: it saves no locals, and
 * resumption re-enters that method with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowContentRestrictionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RestrictionRepositoryImpl repository;

    public ShowContentRestrictionContinuation(RestrictionRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value the awaited step produced before re-entry.
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.isShowContentRestriction(this);
    }
}
