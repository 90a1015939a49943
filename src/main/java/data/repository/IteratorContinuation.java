/*
 * Suspension frame for PkgCategoryRepositoryImpl.processCategoryMap: the call's state stays here
 * while it is suspended, and resuming re-enters processCategoryMap with itself.
 */
package data.repository;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    /**
     * Keeps the Iterator across suspension, so the walk resumes at the element where the method
     * stopped.
     */
    public Iterator L$0;
    public Object result;
    public int label;
    public final PkgCategoryRepositoryImpl repository;

    public IteratorContinuation(PkgCategoryRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.processCategoryMap(null, this);
    }
}
