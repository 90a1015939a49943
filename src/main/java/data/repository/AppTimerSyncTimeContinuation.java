/*
 * Suspension frame for DeviceRepositoryImpl.updateAppTimerSyncTime_ZZIM2_M: it keeps the call's
 * locals and step between suspensions, and re-enters that method with itself when resumed.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import outcome.ResultBox;

public final class AppTimerSyncTimeContinuation extends ContinuationImpl {
    /**
     * L$0 through L$2 keep the repository, an object and a ResultBox alive across suspension
     * points.
     */
    public DeviceRepositoryImpl L$0;
    public Object L$1;
    public ResultBox L$2;
    public Object result;
    public int label;
    public final DeviceRepositoryImpl repository;

    public AppTimerSyncTimeContinuation(DeviceRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateAppTimerSyncTime_ZZIM2_M(0, null, this);
    }
}
