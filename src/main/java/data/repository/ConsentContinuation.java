/*
 * Frame for ConsentRepositoryImpl.getConsent with no spilled locals. Only the resumed result and
 * the label survive suspension.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentContinuation extends ContinuationImpl {
    public Object result;
    public final ConsentRepositoryImpl this$0;
    public int label;

    public ConsentContinuation(ConsentRepositoryImpl consentRepositoryImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = consentRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits are kept, then getConsent is re-entered with this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getConsent(this);
    }
}
