/*
 * Suspension frame for SmpInitializer.initSmp, keeping only the resume label and result.
 * invokeSuspend stores the resumed value and calls initSmp again with this frame.
 */
package app.flow2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStep extends ContinuationImpl {
    public int label;
    public final SmpInitializer owner;
    public Object result;

    public SuspendStep(SmpInitializer smpInitializer, ContinuationImpl completion) {
        super(completion);
        this.owner = smpInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.initSmp(this);
    }
}
