/*
 * Resume frame for one of the account repository's child-account checks. It spills no locals, so
 * only result and label survive suspension.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChildGoogleAccountContinuation extends ContinuationImpl {
    public Object result;
    public final SamsungAccountRepositoryImpl this$0;
    public int label;

    public ChildGoogleAccountContinuation(SamsungAccountRepositoryImpl samsungAccountRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = samsungAccountRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resume with the sign bit of label, leaving the low bits untouched, and calls
        // the check again with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isChildWithGoogleAccount(this);
    }
}
