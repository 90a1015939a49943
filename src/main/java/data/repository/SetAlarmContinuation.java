/*
 * Suspension frame for AlarmRepositoryImpl.setAlarm: the call's state stays here while it is
 * suspended, and resuming re-enters setAlarm with itself.
 */
package data.repository;

import app.alarm.Alarm;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetAlarmContinuation extends ContinuationImpl {
    /**
     * Keeps an Alarm across a suspension point.
     */
    public Alarm L$0;
    public Object result;
    public int label;
    public final AlarmRepositoryImpl scheduler;

    public SetAlarmContinuation(AlarmRepositoryImpl alarmRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.scheduler = alarmRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.scheduler.setAlarm(null, this);
    }
}
