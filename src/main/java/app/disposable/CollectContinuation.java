/*
 * Resumption object for RefCountedSet.release. invokeSuspend stores the resumed value, sets
 * label's sign bit and calls release again with the source set and itself.
 */
package app.disposable;

public final class CollectContinuation extends Ga.c_2 {
    public RefCountedSet owner;
    public pc.d_2 collector;
    public Object result;
    public int label;
    public final RefCountedSet source;

    public CollectContinuation(RefCountedSet refCountedSet, Ga.c_2 continuationImpl) {
        super(continuationImpl);
        this.source = refCountedSet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return RefCountedSet.release(source, this);
    }
}
