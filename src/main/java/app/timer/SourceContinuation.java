/*
 * Holds the result and state word of MinRemainedTimeUseCase.getMinRemainedTime. When resumed, it
 * calls that method again with itself as the only argument.
 */
package app.timer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation of MinRemainedTimeUseCase.getMinRemainedTime.
public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final MinRemainedTimeUseCase source;

    public SourceContinuation(MinRemainedTimeUseCase source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.getMinRemainedTime(this);
    }
}
