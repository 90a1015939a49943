package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import repository.WeeklyReportNotificationRepository

class FakeWeeklyReportRepository : WeeklyReportNotificationRepository {
    // Store states in memory
    private var notificationEnabled = false
    private var notificationSentTime: Long = 0

    /**
     * Ignores the stored enabled flag and always returns an enabled model with the same fixed
     * title and body.
     */
    override fun getWeeklyNormalNotification(): WeeklyNotificationModel {
        return WeeklyNotificationModel(true, "test title", "test body")
    }

    override fun getWeeklyScreenTimeNotification(
        currentWeekScreenTimeAverage: Int, previousWeekScreenTimeAverage: Int
    ): WeeklyNotificationModel {
        // A change of 10% or more against last week is reported
        val previousWeekThreshold = (previousWeekScreenTimeAverage * 1.1).toInt()

        // Both bounds are truncated by toInt. With a previous average of 100, a current value of
        // 90 or lower reports "10 minutes less", 110 or higher reports "10 minutes more", and 91
        // to 109 returns a disabled model. With a previous average of 0, both bounds are 0, so a
        // current value of 0 takes this branch with a difference of 0.
        if (currentWeekScreenTimeAverage <= (previousWeekScreenTimeAverage * 0.9).toInt()) {
            val difference = previousWeekScreenTimeAverage - currentWeekScreenTimeAverage
            val body = "You used ${difference} minutes less than last week."
            return WeeklyNotificationModel(true, "Weekly Report", body)
        } else if (currentWeekScreenTimeAverage >= previousWeekThreshold) {
            val difference = currentWeekScreenTimeAverage - previousWeekScreenTimeAverage
            val body = "You used ${difference} minutes more than last week."
            return WeeklyNotificationModel(true, "Weekly Report", body)
        } else {
            return WeeklyNotificationModel(false)
        }
    }

    override fun getWeeklyDrivingNotification(screenTimeWhileDriving: Int): WeeklyNotificationModel {
        // Convert milliseconds to hours and minutes
        val minutes = screenTimeWhileDriving / 60000
        val hours = minutes / 60
        val remainingMinutes = minutes % 60

        // Format the time in a more readable way (e.g., "20h 5m")
        val formattedTime = when {
            hours > 0 && remainingMinutes > 0 -> "${hours}h ${remainingMinutes}m"
            hours > 0 -> "${hours}h"
            else -> "${minutes}m"
        }

        val title = "Driving Safety Alert"
        val body = "Device usage while driving: $formattedTime"

        return WeeklyNotificationModel(true, title, body)
    }

    override fun getWeeklyGoalNotification(value: Int): WeeklyNotificationModel {
        // Generate goal notification based on completed count
        return when {
            // Only counts from 2 to 6 get the personalised title. Zero, 1, negative values and 7
            // or more get the generic text, and both branches return an enabled model.
            value >= 2 && value <= 6 -> WeeklyNotificationModel(
                true,
                "You achieved $value goals!",
                "Great job on completing $value goals this week."
            )
            else -> WeeklyNotificationModel(
                true,
                "Goal Achievement",
                "You completed $value goals."
            )
        }
    }

    override suspend fun isEnabledWeeklyReportNotification(): Boolean {
        return notificationEnabled
    }

    /**
     * Setters overwrite the previous value, and getters return whatever was last set.
     */
    override suspend fun setWeeklyReportNotification(set: Boolean) {
        notificationEnabled = set
    }

    override suspend fun getWeeklyReportNotificationSentTime(): Long {
        return notificationSentTime
    }

    override suspend fun setWeeklyReportNotificationSentTime(time: Long) {
        notificationSentTime = time
    }
}
