/*
 * Suspension frame for PkgCategoryRepositoryImpl.queryCategoryModels: it holds the call's locals
 * and step while suspended, and re-enters the method with itself when resumed.
 */
package data.repository;

import app.support.CommonHelpers;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CategorySyncContinuation extends ContinuationImpl {
    /**
     * L$0 to L$2 keep a Set, a List and a CommonHelpers array across suspension, and I$0 to I$3
     * keep four int locals alongside them.
     */
    public Set L$0;
    public List L$1;
    public CommonHelpers[] L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final PkgCategoryRepositoryImpl repository;

    public CategorySyncContinuation(PkgCategoryRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryCategoryModels(null, this);
    }
}
