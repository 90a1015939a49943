/*
 * Carries state for resuming AppTimerSetFragment.saveTimer: invokeSuspend stores the result, sets
 * label's sign bit and calls saveTimer again with itself.
 */
package app.forest.util2;

public final class OwnerContinuation extends Ga.c_2 {
    public Object result;
    public int label;
    public final AppTimerSetFragment owner;

    public OwnerContinuation(AppTimerSetFragment owner2, Ga.c_2 continuation) {
        super(continuation);
        this.owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.saveTimer(this);
    }
}
