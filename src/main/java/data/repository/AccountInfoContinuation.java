/*
 * Suspension frame for SamsungAccountRepositoryImpl.checkChildAccount: it keeps that call's step
 * and locals while it is suspended, and invokeSuspend re-enters the method with this frame so it
 * can continue.
 */
package data.repository;

import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountInfoContinuation extends ContinuationImpl {
    /**
     * Holds a SamsungAccountInfoModel across a suspension point.
     */
    public SamsungAccountInfoModel L$0;
    public Object result;
    public int label;
    public final SamsungAccountRepositoryImpl repository;

    public AccountInfoContinuation(SamsungAccountRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Saves the value the awaited step resumed with into result before re-entering.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.checkChildAccount(null, this);
    }
}
