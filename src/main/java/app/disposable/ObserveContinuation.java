/*
 * Resumption object for RefCountedSet.dispatchAll. invokeSuspend stores the resumed value, sets
 * label's sign bit and calls dispatchAll again with the owning set and itself.
 */
package app.disposable;

public final class ObserveContinuation extends Ga.c_2 {
    public Object state;
    public pc.d_2 collector;
    public Object result;
    public int label;
    public final RefCountedSet owner;


    public ObserveContinuation(RefCountedSet refCountedSet, Ga.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = refCountedSet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return RefCountedSet.dispatchAll(owner, this);
    }
}
