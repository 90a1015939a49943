/*
 * Resume frame for DeviceRepositoryImpl.uploadDevice, with two spill fields and a Result alongside
 * its state. invokeSuspend stores the resumed value in device, sets the sign bit of result to mark
 * the resumption, and re-enters uploadDevice with this frame.
 */
package data.repository;

import result.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadDeviceContinuation extends ContinuationImpl {
    public final data.repository.DeviceRepositoryImpl owner;
    public Object spilledValue;
    public Object spilledItem;
    public Object device;
    public int result;
    public Result value;

    public UploadDeviceContinuation(data.repository.DeviceRepositoryImpl owner, ContinuationImpl interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.device = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.uploadDevice(this);
    }
}
