/*
 * Frame for the account repository's access-token getter. L$0 keeps an AutoCloseable and L$1 keeps
 * a Result while the call is suspended.
 */
package data.repository;

import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SamsungAccessTokenContinuation extends ContinuationImpl {
    public AutoCloseable L$0;
    public Result L$1;
    public Object result;
    public final SamsungAccountRepositoryImpl this$0;
    public int label;

    public SamsungAccessTokenContinuation(SamsungAccountRepositoryImpl samsungAccountRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = samsungAccountRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its low bits, and re-enters the getter with false
        // and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSamsungAccountAccessToken(false, this);
    }
}
