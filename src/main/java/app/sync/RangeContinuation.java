/*
 * Suspended state of TimeChangeHandler.handleTimeChange, holding a Mutex and a start and end time
 * across suspension points.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class RangeContinuation extends ContinuationImpl {
    public Mutex state;
    public long startTime;
    public long endTime;
    public Object result;
    public int label;
    public final TimeChangeHandler owner;

    public RangeContinuation(TimeChangeHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit tells handleTimeChange to resume from label rather than start over.
        label |= 0x80000000;
        return owner.handleTimeChange(this);
    }
}
