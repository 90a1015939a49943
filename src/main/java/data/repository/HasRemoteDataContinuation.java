/*
 * Suspension frame for DeviceRepositoryImpl.hasRemoteData: it saves no locals, and when resumed it
 * calls hasRemoteData again with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HasRemoteDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public HasRemoteDataContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Records the resumed value in result before re-entry.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.hasRemoteData(this);
    }
}
