/*
 * Builds the text of weekly report notifications and stores whether they are enabled and when one
 * was last sent. The stored settings go through the injected data source, which must be a
 * PersistenceCache because every setting accessor casts it. Each notification method picks string
 * resources, choosing tablet variants through DeviceInfo.isTablet, and formats durations with
 * formatDuration. The result is a WeeklyNotificationModel whose isValid flag tells the caller
 * whether any message was produced.
 */
package data.repository

import android.content.Context
import app.cache.DeviceInfo
import app.persistence.PersistenceCache
import app.persistence.PersistenceDataSource
import app.persistence.SettingKey
import com.samsung.android.forest.data.R
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import repository.WeeklyReportNotificationRepository
import kotlin.random.Random

/**
 * Implementation of [WeeklyReportNotificationRepository] that provides weekly report notifications
 * It contains logics for creating notifications with appropriate messages and header based on their screen time distribution.
 */
class WeeklyNotificationProviderImpl(
    private val context: Context,
    private val dataStore: PersistenceDataSource
) : WeeklyReportNotificationRepository {

    companion object {
        /**
         * Count of header and body pairs in the normal notification arrays, so those arrays need
         * at least this many entries.
         */
        private const val PROMOVENCE_WEEKLY_REPORT_NUMBER_OF_VARIATION = 3
    }

    //region repo

    override suspend fun isEnabledWeeklyReportNotification(): Boolean =
        (dataStore as PersistenceCache).loadValue(SettingKey.SHOULD_WE_NOTIFY_WEEKLY_REPORT)

    override suspend fun setWeeklyReportNotification(enabled: Boolean) {
        (dataStore as PersistenceCache).write(SettingKey.SHOULD_WE_NOTIFY_WEEKLY_REPORT, enabled)
    }

    override suspend fun getWeeklyReportNotificationSentTime(): Long =
        (dataStore as PersistenceCache).loadValue(SettingKey.WHEN_WEEKLY_REPORT_NOTI_SENT)

    override suspend fun setWeeklyReportNotificationSentTime(timeMillis: Long) {
        (dataStore as PersistenceCache).write(SettingKey.WHEN_WEEKLY_REPORT_NOTI_SENT, timeMillis)
    }

    //endregion

    override fun getWeeklyDrivingNotification(timeMillis: Int): WeeklyNotificationModel {
        // The header stays the same on every device; only the body changes with the screen size.
        val hdIcon = R.string.weekly_report_noti_normal_header1
        val bodyIcon = if (DeviceInfo.isTablet(context))
            R.string.weekly_report_driving_mode_noti_body_tablet
        else
            R.string.weekly_report_driving_mode_noti_body

        val hdString = context.resources.getString(hdIcon)
        val bodyString =
            context.resources.getString(bodyIcon, formatDuration(timeMillis))
        return WeeklyNotificationModel(
            isValid = true,
            headerMassage = hdString,
            bodyMessage = bodyString)
    }

    override fun getWeeklyGoalNotification(goalMetWeek: Int): WeeklyNotificationModel {
        // For 2 to 6 weeks, a plural resource is formatted with the count, so 3 gives the plural
        // form for 3 with 3 inserted.
        val header = if (goalMetWeek in 2..6) {
            context.resources.getQuantityString(
                R.plurals.promovence_weekly_report_noti_goal_set_header_few,
                goalMetWeek
            ).let { String.format(it, goalMetWeek) }
        } else {
            val headers = context.resources.getStringArray(R.array.promovence_weekly_report_noti_goal_set_header)
            // Other counts index the plain array directly, so 0 takes its first entry; a count
            // past the array's end gives an empty header.
            if (goalMetWeek < headers.size) headers[goalMetWeek] else ""
        }
        val bodies = context.resources.getStringArray(R.array.promovence_weekly_report_noti_goal_set_body)
        // The body always comes from the array, even when the header came from the plural
        // resource.
        val body = if (goalMetWeek < bodies.size) bodies[goalMetWeek] else ""
        return WeeklyNotificationModel(
            isValid = true,
            headerMassage = header,
            bodyMessage = body
        )
    }

    override fun getWeeklyNormalNotification(): WeeklyNotificationModel {
        val isLargerDisplay = DeviceInfo.isTablet(context)
        // One random index from 0 to 2 picks both the header and the body, so the two texts always
        // come from the same pair.
        val random: Int = Random.nextInt(PROMOVENCE_WEEKLY_REPORT_NUMBER_OF_VARIATION)
        val header = context.resources.getStringArray(R.array.weekly_report_noti_normal_set_header)
        val body = if (isLargerDisplay) {
            context.resources.getStringArray(R.array.weekly_report_noti_normal_set_body_tablet)
        } else {
            context.resources.getStringArray(R.array.weekly_report_noti_normal_set_body)
        }

        return WeeklyNotificationModel(
            isValid = true,
            headerMassage = header[random],
            bodyMessage = body[random]
        )
    }

    override fun getWeeklyScreenTimeNotification(
        totalAppUsage: Int,
        totalAppUsageLastWeek: Int
    ): WeeklyNotificationModel {
        val isLargerDisplay = DeviceInfo.isTablet(context)
        val should: Boolean
        val title: String
        val body: String

        when {
            // Compares against 90% of last week's usage. For example, with 600 minutes last week
            // and 530 this week, 530 <= 540, so the body reports 70 minutes less.
            totalAppUsage <= totalAppUsageLastWeek * 0.9 -> {
                val body_string: Int = if (isLargerDisplay)
                    R.string.weekly_report_noti_less_than_last_week_tablet
                else
                    R.string.weekly_report_noti_less_than_last_week

                should = true
                title = context.resources.getString(
                    R.string.promovence_weekly_report_noti_goal_not_set_header
                )
                body = context.resources.getString(
                    body_string,
                    formatDuration(totalAppUsageLastWeek - totalAppUsage)
                )
            }

            // Reached only when usage is not at least 10% lower. Usage at or above 110% of last
            // week's reports the increase instead.
            totalAppUsage >= totalAppUsageLastWeek * 1.1 -> {
                val body_string: Int = if (isLargerDisplay)
                    R.string.weekly_report_noti_more_than_last_week_tablet
                else
                    R.string.weekly_report_noti_more_than_last_week

                should = true
                title = context.resources.getString(
                    R.string.promovence_weekly_report_noti_goal_not_set_header
                )
                body = context.resources.getString(
                    body_string,
                    formatDuration(totalAppUsage - totalAppUsageLastWeek)
                )
            }

            else -> {
                // A change of less than 10% either way gives a model with isValid false and no
                // text.
                return WeeklyNotificationModel(
                    isValid = false
                )
            }
        }

        return WeeklyNotificationModel(
            isValid = should,
            headerMassage = title,
            bodyMessage = body
        )
    }

    /**
     * formatting the timeMillis into N hour M min or N hour or M min.
     *
     * @return formatted string describes the time span based on [timeMillis].
     */
    fun formatDuration(timeMillis: Int): String {
        // Integer division drops leftover seconds, so 5,400,000 ms gives 90 minutes, which becomes
        // 1 hour and 30 minutes.
        val totalMinutes = (timeMillis / 60000).toInt()
        val mins = totalMinutes % 60
        val hours = totalMinutes / 60
        if (hours > 0 && mins > 0) {
            return context.resources.getString(R.string.hour_min_abbreviation_string, hours, mins)
        } else if (hours > 0 && mins == 0) {
            // Whole hours leave out the minute part; for example, 3,600,000 ms becomes 1 hour.
            return context.resources.getString(R.string.hour_abbreviation_string, hours)
        } else if (mins >= 0) {
            // Spans under an hour, including zero, use the minute string, so 59,999 ms gives 0
            // minutes.
            return context.resources.getString(R.string.min_abbreviation_string, mins)
        }
        // Reached only for negative input, where both the hours and minutes are negative.
        return ""
    }
}
