/*
 * Suspension frame for AppTimerRepositoryImpl.getAll: resumption re-enters getAll with itself, so
 * the call continues from its saved step.
 */
package data.repository;

import forest.mapper.ModelMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetAllEntriesContinuation extends ContinuationImpl {
    /**
     * Keeps a ModelMapper across a suspension point.
     */
    public ModelMapper L$0;
    public Object result;
    public int label;
    public final AppTimerRepositoryImpl source;

    public GetAllEntriesContinuation(AppTimerRepositoryImpl source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.source.getAll(this);
    }
}
