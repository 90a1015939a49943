/*
 * Suspension frame for DeviceRepositoryImpl.unregisterDevice: the call's state stays here while it
 * is suspended, and resuming re-enters unregisterDevice with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import result.Result;

public final class UnregisterDeviceContinuation extends ContinuationImpl {
    /**
     * L$0 to L$2 keep an object, the repository and a result Result across suspension points.
     */
    public Object L$0;
    public DeviceRepositoryImpl L$1;
    public Result L$2;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public UnregisterDeviceContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.unregisterDevice(this);
    }
}
