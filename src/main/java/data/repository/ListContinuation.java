/*
 * Suspension frame for PkgCategoryRepositoryImpl.applyStagesFrom: invokeSuspend re-enters it with
 * this frame as the second argument, between an int and a trailing object.
 */
package data.repository;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    /**
     * L$0 and I$0 keep a List and an int across a suspension point.
     */
    public List L$0;
    public int I$0;
    public Object result;
    public int label;
    public final PkgCategoryRepositoryImpl repository;

    public ListContinuation(PkgCategoryRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.applyStagesFrom(0, this, null);
    }
}
