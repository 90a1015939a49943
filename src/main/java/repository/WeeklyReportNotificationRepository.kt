package repository

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel

interface WeeklyReportNotificationRepository {
    suspend fun getWeeklyReportNotificationSentTime(): Long
    fun getWeeklyDrivingNotification(timeMillis: Int): WeeklyNotificationModel
    fun getWeeklyGoalNotification(goalMetWeek: Int): WeeklyNotificationModel
    fun getWeeklyNormalNotification(): WeeklyNotificationModel
    /**
     * Screen time comes split into hours and minutes, so 135 minutes is passed as 2 and 15.
     */
    fun getWeeklyScreenTimeNotification(totalAppUsage: Int, totalAppUsageLastWeek: Int): WeeklyNotificationModel
    suspend fun isEnabledWeeklyReportNotification(): Boolean
    suspend fun setWeeklyReportNotification(enabled: Boolean)

    suspend fun setWeeklyReportNotificationSentTime(timeMillis: Long)
}
