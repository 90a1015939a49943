/*
 * Suspension frame for DeviceRepositoryImpl.notifyUploadComplete: the call's state stays here
 * while it is suspended, and resuming re-enters the method with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadCompleteContinuation extends ContinuationImpl {
    /**
     * Keeps a String across a suspension point.
     */
    public String L$0;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public UploadCompleteContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.notifyUploadComplete(null, this);
    }
}
