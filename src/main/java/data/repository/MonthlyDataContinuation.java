/*
 * Suspension frame for VolumeMonitorRepositoryImpl.getMonthlyData: the call's state stays here
 * while it is suspended, and resuming re-enters getMonthlyData with itself.
 */
package data.repository;

import app.core2.MessageHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MonthlyDataContinuation extends ContinuationImpl {
    /**
     * Keeps a MessageHelper across a suspension point.
     */
    public MessageHelper L$0;
    public Object result;
    public int label;
    public final VolumeMonitorRepositoryImpl repository;

    public MonthlyDataContinuation(VolumeMonitorRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getMonthlyData(this);
    }
}
