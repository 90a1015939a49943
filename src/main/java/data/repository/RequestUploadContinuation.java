/*
 * Suspension frame for DeviceRepositoryImpl.requestToUpload: the call's state stays here while it
 * is suspended, and invokeSuspend re-enters requestToUpload with this frame.
 */
package data.repository;

import com.samsung.android.forest.domain.model.device.DeviceModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestUploadContinuation extends ContinuationImpl {
    /**
     * Keeps a DeviceModel across a suspension point.
     */
    public DeviceModel L$0;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public RequestUploadContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value in result before re-entry.
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestToUpload(null, this);
    }
}
