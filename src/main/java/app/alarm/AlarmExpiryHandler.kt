/*
 * Cancels all alarms of a model's type whenever that model's onEvent check returns false.
 */
package app.alarm

import app.receiver2.AppTaskHandler

class AlarmExpiryHandler(private val alarmStore: AppTaskHandler) {
    suspend fun handleExpiry(model: Alarm) {
        if (!model.onEvent()) {
            alarmStore.cancelAlarms(model.type)
        }
    }
}
