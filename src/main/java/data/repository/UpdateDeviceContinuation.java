/*
 * Suspension frame for DeviceRepositoryImpl.updateDevice: it keeps the call's locals and step
 * while suspended, and invokeSuspend re-enters updateDevice with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import result.Result;

public final class UpdateDeviceContinuation extends ContinuationImpl {
    /**
     * L$0 to L$2 keep object locals, L$3 the repository and L$4 a result Result, each across a
     * suspension point.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public DeviceRepositoryImpl L$3;
    public Result L$4;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public UpdateDeviceContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateDevice(null, this);
    }
}
