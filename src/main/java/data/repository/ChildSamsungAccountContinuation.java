/*
 * Resume frame for the account repository's other child-account check. L$0 keeps an
 * AccountTokenClient while the call is suspended.
 */
package data.repository;

import account.auth.AccountTokenClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChildSamsungAccountContinuation extends ContinuationImpl {
    public AccountTokenClient L$0;
    public Object result;
    public final SamsungAccountRepositoryImpl this$0;
    public int label;

    public ChildSamsungAccountContinuation(SamsungAccountRepositoryImpl samsungAccountRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = samsungAccountRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE marks the frame as resumed and keeps the saved resume point
        // in the low 31 bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isChildWithSamsungAccount(this);
    }
}
