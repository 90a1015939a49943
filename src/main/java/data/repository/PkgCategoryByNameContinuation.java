/*
 * Suspension frame for PkgCategoryRepositoryImpl.getOrInsertPkgCategoryByName: it saves no locals,
 * and resumption re-enters the method with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkgCategoryByNameContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PkgCategoryRepositoryImpl repository;

    public PkgCategoryByNameContinuation(PkgCategoryRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value before re-entry.
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getOrInsertPkgCategoryByName(null, this);
    }
}
