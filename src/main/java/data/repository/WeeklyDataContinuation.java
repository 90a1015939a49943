/*
 * Suspension frame for VolumeMonitorRepositoryImpl.getWeeklyData: it keeps the call's locals and
 * step while suspended, and resuming re-enters getWeeklyData with itself.
 */
package data.repository;

import app.core2.MessageHelper;
import app.permission.WeekPeriod;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WeeklyDataContinuation extends ContinuationImpl {
    /**
     * L$0 keeps a WeekPeriod and L$1 and L$2 keep two MessageHelper values across suspension
     * points.
     */
    public WeekPeriod L$0;
    public MessageHelper L$1;
    public MessageHelper L$2;
    public Object result;
    public int label;
    public final VolumeMonitorRepositoryImpl repository;

    public WeeklyDataContinuation(VolumeMonitorRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getWeeklyData(null, this);
    }
}
