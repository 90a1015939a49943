/*
 * Resumption state for PersistenceCache.write, with slots for a PkgInfo, the old storage and the
 * result; on resume it saves the result, sets the sign bit of label and re-enters write with null
 * for both leading arguments.
 */
package app.persistence;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeOwnerF extends ContinuationImpl {
    public PkgInfo info;
    public Object oldStorage;
    public Object result;
    public int label;
    public final PersistenceCache outer;

    public ResumeOwnerF(PersistenceCache persistenceCache, Continuation continuation) {
        super(continuation);
        this.outer = persistenceCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.write(null, null, this);
    }
}
