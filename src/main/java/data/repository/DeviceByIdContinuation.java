/*
 * Suspension frame for DeviceRepositoryImpl.getDeviceById: it keeps no spilled locals, only the
 * resume value and the step, and invokeSuspend re-enters getDeviceById with itself.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceByIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public DeviceByIdContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the resumed value first so the re-entered method can read it.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getDeviceById(null, this);
    }
}
