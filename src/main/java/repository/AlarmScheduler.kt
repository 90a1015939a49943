package repository

import app.alarm.Alarm

interface AlarmScheduler {
    /**
     * Cancel is synchronous, while set and reset take a continuation.
     */
    fun cancelAlarm(alarm: Alarm)
    suspend fun resetAlarm(alarm: Alarm)
    suspend fun setAlarm(alarm: Alarm)
}
