/*
 * Frame for VolumeMonitorRepositoryImpl.getDailyData. L$0 keeps a MessageHelper reachable while
 * the call is suspended.
 */
package data.repository;

import app.core2.MessageHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyDataContinuation extends ContinuationImpl {
    public MessageHelper L$0;
    public Object result;
    public final VolumeMonitorRepositoryImpl this$0;
    public int label;

    public DailyDataContinuation(VolumeMonitorRepositoryImpl volumeMonitorDataSourceImpl, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = volumeMonitorDataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resume by setting the sign bit of label, leaving the resume point in the low
        // bits, before re-entering getDailyData.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getDailyData(this);
    }
}
