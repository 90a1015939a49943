/*
 * Suspended state of MidnightAlarm.onEvent, keeping a PublishCaltaTixUseCase across the
 * suspension.
 */
package app.sync;

import caltatix.PublishCaltaTixUseCase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public PublishCaltaTixUseCase state;
    public Object result;
    public int label;
    public final MidnightAlarm owner;

    public FlowContinuation(MidnightAlarm owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the top bit of label, marking the call to onEvent as a
        // resumption.
        label |= Integer.MIN_VALUE;
        return owner.onEvent(this);
    }
}
