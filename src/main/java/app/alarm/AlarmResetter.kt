/*
 * Resets scheduled alarms through the scheduler: the first registered alarm whose type matches the
 * given one, or every registered alarm when the type is null.
 */
package app.alarm

import com.samsung.android.forest.domain.type.AlarmType
import repository.AlarmScheduler

class AlarmResetter(
    private val alarmSource: AlarmRegistry,
    private val alarmRepository: AlarmScheduler
) {
    suspend fun resetAlarms(type: AlarmType?) {
        val models = alarmSource.alarms
        if (type != null) {
            // Types are compared by identity, and a type with no registered alarm resets nothing.
            val target = models.firstOrNull { it.type === type }
            if (target != null) {
                alarmRepository.resetAlarm(target)
            }
        } else {
            for (model in models) {
                alarmRepository.resetAlarm(model)
            }
        }
    }
}
