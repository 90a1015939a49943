/*
 * Suspension frame for PkgCategoryRepositoryImpl.getOrInsertPkgCategoriesByNames: the call's state
 * stays here while it is suspended, and invokeSuspend re-enters the method with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkgCategoriesByNamesContinuation extends ContinuationImpl {
    /**
     * L$0 and L$1 keep two object locals across a suspension point.
     */
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final PkgCategoryRepositoryImpl repository;

    public PkgCategoriesByNamesContinuation(PkgCategoryRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getOrInsertPkgCategoriesByNames(null, this);
    }
}
