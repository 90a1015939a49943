/*
 * Resumption object for RefCountedSet.register, with fields for a set, a flow and a collector.
 * invokeSuspend stores the resumed value, sets label's sign bit and calls register again with a
 * null second argument.
 */
package app.disposable;

import Oa.k_2;

public final class ReleaseContinuation extends Ga.c_2 {
    public RefCountedSet owner;
    public k_2 flow;
    public pc.d_2 collector;
    public Object result;
    public int label;
    public final RefCountedSet source;


    public ReleaseContinuation(RefCountedSet refCountedSet, Ga.c_2 continuationImpl) {
        super(continuationImpl);
        this.source = refCountedSet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return RefCountedSet.register(source, null, this);
    }
}
