/*
 * Frame for LocalPkgRepositoryImpl.getMinimizedPkgs. L$0 keeps a LinkedHashSet, which preserves
 * insertion order, while the call is suspended.
 */
package data.repository;

import java.util.LinkedHashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LinkedSetContinuation extends ContinuationImpl {
    public LinkedHashSet L$0;
    public Object result;
    public final LocalPkgRepositoryImpl this$0;
    public int label;

    public LinkedSetContinuation(LocalPkgRepositoryImpl localPkgRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = localPkgRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its low bits, and calls getMinimizedPkgs again with
        // this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMinimizedPkgs(this);
    }
}
