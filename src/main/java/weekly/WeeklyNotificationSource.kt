package weekly

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel

/**
 * One kind of weekly report notification (screen time, goals, driving ...), built from last week's
 * data. Its [WeeklyNotificationModel.isValid] tells whether the week had anything to say for it.
 */
fun interface WeeklyNotificationSource {
    suspend fun getNotification(): WeeklyNotificationModel
}
