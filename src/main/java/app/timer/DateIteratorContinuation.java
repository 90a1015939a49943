/*
 * Keeps the suspended state of ResetAppTimersUseCase.invoke: the date and iterator in use, the
 * last result and a state word. When resumed, it re-enters invoke with itself.
 */
package app.timer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.datetime.Moment;

import java.util.Iterator;

// Continuation of ResetAppTimersUseCase.invoke.
public final class DateIteratorContinuation extends ContinuationImpl {
    public Moment date;
    public Iterator iterator;
    public Object result;
    public int state;
    public final ResetAppTimersUseCase source;

    public DateIteratorContinuation(ResetAppTimersUseCase source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of state marks the re-entry as a resume rather than a fresh call.
        this.state |= Integer.MIN_VALUE;
        return this.source.invoke(this);
    }
}
