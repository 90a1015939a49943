/*
 * Saved state of a suspended LiteQualifier.process call. It keeps the receiver and a current
 * LiteQualifier between steps, and resuming records the result and calls process again with this
 * object.
 */
package app.coroutines2;

public final class InvokeContinuation extends Ga.c_2 {
    public LiteQualifier current;
    public final LiteQualifier receiver;
    public Object result;
    public int label;

    public InvokeContinuation(LiteQualifier liteQualifier, Ea.c_2 continuation) {
        super(continuation);
        this.receiver = liteQualifier;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.process(null, this);
        return outcome;
    }
}
