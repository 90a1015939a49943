package repository;

import app.alarm.Alarm;

public interface AlarmScheduler {
    /**
     * Cancel is synchronous, while set and reset take a continuation.
     */
    void cancelAlarm(Alarm alarm);
    Object resetAlarm(Alarm alarm, Ea.c_2 continuation);
    Object setAlarm(Alarm alarm, Ea.c_2 continuation);
}
