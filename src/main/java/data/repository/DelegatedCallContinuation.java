/*
 * Suspension frame for the static CaltaTixRepositoryImpl.getWriteSession, which takes the owning
 * repository as an explicit argument; resumption re-enters it with owner and this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatedCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Repository passed back in as the first argument of getWriteSession.
     */
    public final CaltaTixRepositoryImpl owner;

    public DelegatedCallContinuation(CaltaTixRepositoryImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return CaltaTixRepositoryImpl.getWriteSession(this.owner, this);
    }
}
