/*
 * Resumption state for PkgCategoryRepository.collectCategories. invokeSuspend saves the resumed
 * value in result, sets the sign bit of label and re-enters collectCategories with this object.
 */
package app.pkgdata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolverStepDContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PkgCategoryRepository repository;

    public ResolverStepDContinuation(PkgCategoryRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.collectCategories(null, this);
    }
}
