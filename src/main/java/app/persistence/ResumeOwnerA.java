/*
 * Resumption state for PersistenceCache.loadValue, with slots for a PkgInfo, a cache and the
 * result; on resume it saves the result, sets the sign bit of label and re-enters loadValue with
 * this object.
 */
package app.persistence;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeOwnerA extends ContinuationImpl {
    public PkgInfo info;
    public PersistenceCache owner;
    public Object result;
    public int label;
    public final PersistenceCache outer;

    public ResumeOwnerA(PersistenceCache persistenceCache, Continuation continuation) {
        super(continuation);
        this.outer = persistenceCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadValue(null, this);
    }
}
