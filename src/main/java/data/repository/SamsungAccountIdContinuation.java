/*
 * Frame for the account repository's account-id getter. L$0 keeps an AccountTokenClient across
 * suspension.
 */
package data.repository;

import account.auth.AccountTokenClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SamsungAccountIdContinuation extends ContinuationImpl {
    public AccountTokenClient L$0;
    public Object result;
    public final SamsungAccountRepositoryImpl this$0;
    public int label;

    public SamsungAccountIdContinuation(SamsungAccountRepositoryImpl samsungAccountRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = samsungAccountRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE into label marks the resume without changing the saved resume
        // point, then the getter is called with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSamsungAccountId(this);
    }
}
