/*
 * Saves the locals of DeleteAppTimerUseCase.deleteAppTimers across suspensions: an id array, a
 * package set, counters and positions, plus the result and state word. invokeSuspend re-enters
 * deleteAppTimers with itself.
 */
package app.timer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Set;

// Continuation of DeleteAppTimerUseCase.deleteAppTimers.
public final class IdArrayContinuation extends ContinuationImpl {
    public int[] ids;
    public Set pkgs;
    public Object value;
    public int total;
    public int pos;
    public int count;
    public int index;
    public Object result;
    public int state;
    public final DeleteAppTimerUseCase source;

    public IdArrayContinuation(DeleteAppTimerUseCase source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state tells the re-entered method that this is a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.deleteAppTimers(null, this);
    }
}
