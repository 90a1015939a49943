/*
 * Resume frame for DeviceRepositoryImpl.updateStartUsageSyncTime_ZZIM2_M, with fields for a
 * repository, a spilled value and a ResultBox next to its state. invokeSuspend stores the resumed
 * value in boundTask, sets the sign bit of label, and re-enters that method with this frame.
 */
package data.repository;

import app.result.ResultBox;

public final class StartUsageSyncContinuation extends app.coroutine2.InterceptedContinuation {
    public java.lang.Object boundTask;
    public final data.repository.DeviceRepositoryImpl owner;
    public data.repository.DeviceRepositoryImpl repository;
    public java.lang.Object spilledValue;
    public int label;
    public ResultBox result;

    public StartUsageSyncContinuation(data.repository.DeviceRepositoryImpl owner, app.coroutine2.InterceptedContinuation interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.boundTask = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateStartUsageSyncTime_ZZIM2_M(0, null, this);
    }
}
