/*
 * Runs just after each midnight. When canRun allows it, the alarm resets the app timers, asks the
 * widget service to refresh screen time, and publishes a fetched brief on the locale's first day
 * of the week. It then schedules itself again. getState returns the next trigger moment.
 */
package app.sync

import caltatix.CaltaTixAggregator
import caltatix.PublishCaltaTixUseCase
import app.alarm.Alarm
import android.content.Context
import android.content.Intent
import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.PendingIntentType
import app.datetime.Moment
import repository.AlarmScheduler
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.StreamImageParser
import app.timer.ResetAppTimersUseCase
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

class MidnightAlarm(
    val context: Context,
    val resetAppTimersUseCase: ResetAppTimersUseCase,
    val publishCaltaTixUseCase: PublishCaltaTixUseCase,
    val briefSource: CaltaTixAggregator,
    val alarmScheduler: AlarmScheduler,
    inAppSettingsWatcher: InAppSettingsWatcher,
    usagePermission: StreamImageParser
) : Alarm(
    type = AlarmType.MIDNIGHT,
    0L,
    scheduleType = AlarmScheduleType.EXACT_AP_WAKE,
    pendingIntentType = PendingIntentType.SERVICE,
    settings = inAppSettingsWatcher,
    target = usagePermission
) {

    override suspend fun onEvent(): Boolean {
        var result=false
        // When canRun is false, nothing here runs, false is returned and the alarm is not
        // rescheduled by this method.
        val expired: Boolean =  canRun()
        if (expired) {
            result=true
            resetAppTimersUseCase()
            val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME")
            context.startService(intent.setPackage(context.packageName))
            // The first day of the week follows the default locale, for example Sunday for
            // Locale.US and Monday for Locale.GERMANY, so the brief day changes with the locale.
            val currentDayOfWeek: DayOfWeek = Moment.now().dayOfWeek
            val firstDayOfWeek: DayOfWeek =
                WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()
            if (currentDayOfWeek === firstDayOfWeek) {
                val brief: CaltaTixDocumentModel = briefSource.fetchBrief()
                publishCaltaTixUseCase.publish(brief)
            }
            // Rescheduling comes last, so the next alarm is set only after the reset, widget
            // update and any publish have finished; if one of them throws, no new alarm is set
            // here.
            alarmScheduler.setAlarm(this)
        }
        return result
    }

    override suspend fun isExpired(): Boolean =
         applyIfEnabled()

        // Next midnight plus ten minutes
        override fun getState(): Moment {
            // At 22:30 on the 5th this gives 00:00 on the 5th, plus one day to 00:00 on the 6th,
            // then ten minutes to 00:10.
            return  Moment.now().withTime(hour = 0, minute = 0).plusDays(1).plusFields(0, 0, 0, 0, 10)
        }

}
