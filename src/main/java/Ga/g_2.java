/*
 * Base for continuations that may only run without a coroutine context. The constructor rejects a
 * parent whose context is not empty, and getContext always answers EmptyCoroutineContext.
 */
package Ga;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class g_2 extends BaseContinuationImpl {

    public g_2(Continuation continuation) {
        super(continuation);
        // A null parent passes the check; a parent with any other context fails construction.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
