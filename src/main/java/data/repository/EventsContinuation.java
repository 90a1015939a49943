/*
 * Suspension frame for WalkingVelmelinRepositoryImpl.getEvents: the call's state stays here while
 * it is suspended, and resuming re-enters getEvents with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventsContinuation extends ContinuationImpl {
    /**
     * J$0 and J$1 keep two long values across a suspension point.
     */
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final WalkingVelmelinRepositoryImpl repository;

    public EventsContinuation(WalkingVelmelinRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Records the resumed value in result before the call is re-entered.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEvents(0L, 0L, this);
    }
}
