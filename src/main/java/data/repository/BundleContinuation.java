/*
 * Suspension frame for the account repository's buildAuthBundle. L$0 to L$3 hold three Bundles and
 * a String, while result and label carry the resumed value and the resume point.
 */
package data.repository;

import android.os.Bundle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BundleContinuation extends ContinuationImpl {
    public Bundle L$0;
    public Bundle L$1;
    public String L$2;
    public Bundle L$3;
    public Object result;
    public final SamsungAccountRepositoryImpl this$0;
    public int label;

    public BundleContinuation(SamsungAccountRepositoryImpl samsungAccountRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = samsungAccountRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its low bits, then re-enters buildAuthBundle
        // with this same frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildAuthBundle(this);
    }
}
