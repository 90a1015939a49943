/*
 * Choreographer frame callback that resumes a waiting coroutine on the next frame. Kind 0 redraws
 * a DwChart and resumes with Unit. Kind 1 runs a function with the frame time and resumes with its
 * result. If that function throws, it resumes with the wrapped exception instead, so the failure
 * reaches the waiter rather than the frame callback.
 */
package ui.chart;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import app.registry.ContentUtils;

import android.view.Choreographer;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final CancellableContinuation continuation;
    public final Object callback;

    public FrameDispatcher(DwChart chart, CancellableContinuation continuation) {
        kind = 0;
        this.callback = chart;
        this.continuation = continuation;
    }

    public FrameDispatcher(CancellableContinuation continuation, Object frameHandler, Function1 callback) {
        kind = 1;
        this.continuation = continuation;
        this.callback = callback;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0:
                ((DwChart) this.callback).invalidate();
                continuation.resumeWith(kotlin.Unit.INSTANCE);
                return;
            default:
                {
                    Function1 callback = (Function1) this.callback;
                    Object result;
                    try {
                        // frameTimeNanos is boxed to a Long before the call.
                        result = callback.invoke(frameTimeNanos);
                    } catch (Throwable e) {
                        result = ContentUtils.wrapThrowable(e);
                    }
                    continuation.resumeWith(result);
                    return;
                }
        }
    }
}
