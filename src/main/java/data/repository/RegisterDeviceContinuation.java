/*
 * Suspension frame for DeviceRepositoryImpl.registerDevice: the call's state stays here while it
 * is suspended, and resuming re-enters registerDevice with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterDeviceContinuation extends ContinuationImpl {
    /**
     * L$0 and L$1 keep two object locals across a suspension point.
     */
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public RegisterDeviceContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.registerDevice(this);
    }
}
