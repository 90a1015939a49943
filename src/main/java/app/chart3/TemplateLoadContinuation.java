/*
 * When resumed, this continuation stores the resume value in result, marks label, and calls
 * TemplateLoader.load again with itself as the continuation.
 */
package app.chart3;

import loader.TemplateLoader;

public final class TemplateLoadContinuation extends Ga.c_2 {
    public int label;
    public Object result;
    public final TemplateLoader loader;

    public TemplateLoadContinuation(TemplateLoader loader, Ga.c_2 continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so a label of 2 becomes 0x80000002
        // and its low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        this.loader.load(null, this);
        return Fa.a_2.COROUTINE_SUSPENDED;
    }
}
