/*
 * Saved state of a suspended WidgetUpdateCoroutine.clearResources call that keeps a
 * WidgetLayoutState request and a bundle across suspension. Resuming records the result and calls
 * clearResources again with this object.
 */
package app.coroutines2;

import app.apptimer.WidgetUpdateCoroutine;
import app.widget.WidgetLayoutState;
import gc.B_2;

public final class StartContinuation extends Ga.c_2 {

    public WidgetLayoutState request;
    public B_2 bundle;
    public Object result;
    public int label;

    public StartContinuation(Ea.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = WidgetUpdateCoroutine.clearResources(null, null, null, null, null, null, this);
        return outcome;
    }
}
