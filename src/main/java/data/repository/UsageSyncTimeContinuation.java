/*
 * Resume frame for DeviceRepositoryImpl.updateUsageSyncTime_ZZIM2_M, which also carries a bound
 * repository, a spilled value and a ResultBox. Here the resumed value goes into repository and the
 * sign bit is set on the int field slot before the method is re-entered with this frame.
 */
package data.repository;

import app.result.ResultBox;

public final class UsageSyncTimeContinuation extends app.coroutine2.InterceptedContinuation {
    public final data.repository.DeviceRepositoryImpl owner;
    public data.repository.DeviceRepositoryImpl boundRepository;
    public java.lang.Object spilledValue;
    public java.lang.Object repository;
    public int slot;
    public ResultBox value;

    public UsageSyncTimeContinuation(data.repository.DeviceRepositoryImpl owner, app.coroutine2.InterceptedContinuation interceptedcontinuation) {
        super(interceptedcontinuation);
        this.owner = owner;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.repository = obj;
        this.slot |= Integer.MIN_VALUE;
        return this.owner.updateUsageSyncTime_ZZIM2_M(0, null, this);
    }
}
