package data.repository

import android.app.AlarmManager
import android.content.Context
import app.alarm.Alarm
import app.datetime.DateHelper
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import datasource.AlarmDataSource
import repository.AlarmScheduler
import support.createAlarmPendingIntent
import java.util.LinkedHashMap

/**
 * the implementation class of [AlarmScheduler].
 *
 * @property context The application's environment context.
 * @property dataSource [AlarmDataSource] whose context is used to reach the [AlarmManager].
 */
internal class AlarmRepositoryImpl(
    private val context: Context,
    private val dataSource: AlarmDataSource
) : AlarmScheduler {

    private companion object {
        const val ALARM_REPO_IMPL = "AlarmRepositoryImpl"
    }

    /**
     * Per-type active flags are held only in this instance's memory and are not written to
     * persistence.
     */
    private val alarmStates: MutableMap<AlarmType, Boolean> = LinkedHashMap()

    /**
     * cancel alarm and change alarm's state.
     *
     * @param alarm alarm instance which will be used for notification and broadcast receiver's
     * action.
     * @see [AlarmScheduler.cancelAlarm]
     */
    override fun cancelAlarm(alarm: Alarm) {
        // AlarmManager cancels by PendingIntent match, so this must build the same intent as
        // setAlarm does.
        val pendingIntent = alarm.createAlarmPendingIntent(context)
        val alarmManager = dataSource.context.getSystemService("alarm") as AlarmManager
        alarmManager.cancel(pendingIntent)
        // The type is marked inactive even if no alarm was scheduled for it.
        alarmStates[alarm.type] = false
        LogHelper.info(ALARM_REPO_IMPL, "${alarm.type.name} cancel")
    }

    /**
     * reset alarm. cancel origin alarm and set new one which has new trigger time.
     *
     * @param alarm alarm instance which will be used for notification and broadcast receiver's
     * action.
     * @see [AlarmScheduler.resetAlarm]
     */
    override suspend fun resetAlarm(alarm: Alarm) {
        // Cancelling first ensures the old trigger time cannot fire alongside the new one.
        cancelAlarm(alarm)
        setAlarm(alarm)
    }

    /**
     * setting alarm.
     *
     * @param alarm alarm instance which will be used for notification and broadcast receiver's
     * action.
     * @see [AlarmScheduler.setAlarm]
     */
    override suspend fun setAlarm(alarm: Alarm) {
        // 예약하려는 알람이 설정이 불가능한 alarm일 경우(시간이 지난 alarm일경우)
        if (alarm.isExpired() == false) {
            LogHelper.error(
                ALARM_REPO_IMPL,
                "${alarm.type.name} is not available"
            )
            return
        }

        // 예약하려는 알람이 이미 생성된 알람인 경우
        if (alarmStates[alarm.type] == true) {
            LogHelper.error(
                ALARM_REPO_IMPL,
                "${alarm.type.name} is already activated"
            )
            // A type already marked active is cancelled before scheduling, so at most one alarm
            // per type stays registered.
            cancelAlarm(alarm)
        }

        when (alarm.scheduleType) {
            AlarmScheduleType.INEXACT_REPEAT -> {
                val triggerTime = alarm.triggerTime().toEpochMillis()
                val interval = alarm.intervalMillis
                val pendingIntent = alarm.createAlarmPendingIntent(context)
                LogHelper.info(
                    "AlarmManagerDataSourceImpl",
                    "alarm will be started at " + DateHelper.formatTime(triggerTime)
                )
                val alarmManager = dataSource.context.getSystemService("alarm") as AlarmManager
                // RTC does not wake the device, and inexact repeating lets the system batch
                // deliveries. The alarm may fire late or on the next wake.
                alarmManager.setInexactRepeating(AlarmManager.RTC, triggerTime, interval, pendingIntent)
            }

            AlarmScheduleType.EXACT_AP_WAKE -> {
                val triggerTime = alarm.triggerTime().toEpochMillis()
                val pendingIntent = alarm.createAlarmPendingIntent(context)
                val alarmManager = dataSource.context.getSystemService("alarm") as AlarmManager
                // exact alarms can only be scheduled with the user's permission
                if (!alarmManager.canScheduleExactAlarms()) {
                    LogHelper.error(
                        "AlarmManagerDataSourceImpl",
                        "user didn't granted to schedule exact alarm."
                    )
                } else {
                    LogHelper.info(
                        "AlarmManagerDataSourceImpl",
                        "alarm will be exactly started at " + DateHelper.formatTime(triggerTime)
                    )
                    // RTC_WAKEUP with AllowWhileIdle fires at the exact time even when the device
                    // is idle.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                }
            }
        }
        alarmStates[alarm.type] = true
        LogHelper.info(ALARM_REPO_IMPL, "${alarm.type.name} set")
    }

}
