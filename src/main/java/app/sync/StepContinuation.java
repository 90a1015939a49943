/*
 * Suspended state of TimeZoneChangeHandler.handleTimeZoneChange, carrying a Mutex and one time
 * value between suspensions.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class StepContinuation extends ContinuationImpl {
    public Mutex state;
    public long time;
    public Object result;
    public int label;
    public final TimeZoneChangeHandler owner;

    public StepContinuation(TimeZoneChangeHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets the top bit of label so the handler resumes from its stored step.
        label |= Integer.MIN_VALUE;
        return owner.handleTimeZoneChange(this);
    }
}
