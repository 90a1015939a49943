/*
 * Schedules, re-schedules and cancels an Alarm. Setting and resetting are suspending calls, while
 * cancelling is a plain call that returns at once.
 */
package repository;

import app.alarm.Alarm;

public interface AlarmScheduler {
    void cancelAlarm(Alarm alarm);
    Object resetAlarm(app.alarm.Alarm alarm, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object setAlarm(app.alarm.Alarm alarm, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
