/*
 * Combines a timer group with screen time to pick today's schedule and derive the total limit and
 * the minutes left. scheduleForToday drives every other derived value, and today defaults to the
 * start of the current day.
 */
package com.samsung.android.forest.domain.model.apptimer

import app.datetime.Moment
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import java.util.concurrent.TimeUnit

data class AppTimerUsageModel(
    val appTimerGroup: AppTimerGroupModel,
    val screenTime: Int = 0,
    private val today: Moment = Moment.startOfToday(),
) {
    val hasEnabledTimerForToday: Boolean
        get() = scheduleForToday != null

    val appTimer: AppTimerModel get() = appTimerGroup.appTimer
    val observerId: Int? get() = appTimer.observerId

    val schedules: List<AppTimerScheduleModel>
        get() = appTimerGroup.schedules

    /**
     * With no schedule for today the limit is a whole day, 1440 minutes; for example a limit of 60
     * with 15 extended gives 75.
     */
    val totalLimitTimeForToday: Int
        get() = (scheduleForToday?.timeLimit?.plus(appTimer.extendedTimeLimitMinutes))
            ?: TimeUnit.MILLISECONDS.toMinutes(TimeUnit.DAYS.toMillis(1)).toInt()

    /**
     * screenTime is read as milliseconds and converted to whole minutes.
     */
    val remainedTimeInMin: Int
        get() = totalLimitTimeForToday - TimeUnit.MILLISECONDS.toMinutes(screenTime.toLong()).toInt()

    val shouldStartTimer: Boolean
        get() =
            hasEnabledTimerForToday && appTimer.extendedTimeLimitMinutes < AppTimerExtendLimitType.EXTEND_APP_TIMER_NO_LIMIT.minutes

    val scheduleForToday: AppTimerScheduleModel?
        get() {
            // A day value of 7 becomes 1, and values 1 to 6 become 2 to 7.
            val dayIndex = today.dayOfWeek.value % 7 + 1
            return schedules.filter { it.enabled }.firstOrNull { it.enabledDays.isEnable(dayIndex) }
        }
}
