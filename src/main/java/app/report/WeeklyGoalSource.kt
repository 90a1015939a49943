package app.report

import app.apptimer2.UsageHelper
import app.datetime.DateHelper
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import com.samsung.android.forest.domain.type.GoalResultType
import kotlinx.coroutines.flow.first
import repository.WeeklyReportNotificationRepository
import weekly.WeeklyNotificationSource

/**
 * The weekly notification about last week's screen-time goals: how many days met their goal.
 */
class WeeklyGoalSource(
    private val goalUsage: UsageHelper,
    private val weeklyReportRepository: WeeklyReportNotificationRepository,
) : WeeklyNotificationSource {

    /**
     * An empty model (which is not valid) when no day of last week had a goal.
     */
    override suspend fun getNotification(): WeeklyNotificationModel {
        val lastWeekStart = DateHelper.startOfToday().plusWeeks(-1).startOfWeek()
        val lastWeekUsageList = goalUsage.createSummaryState(lastWeekStart).first()
        // Stays -1 when no day of the week had a goal; the first day with a goal makes it 0, so a
        // week with goals but no success reports 0. NO_GOAL, SUCCESS, SUCCESS gives 2.
        var successCount = -1
        lastWeekUsageList.forEach {
            if (it.goalResult != GoalResultType.NO_GOAL && successCount < 0) {
                successCount = 0
            }
            if (it.goalResult == GoalResultType.SUCCESS) {
                successCount++
            }
        }
        if (successCount == -1) {
            return WeeklyNotificationModel()
        }
        return weeklyReportRepository.getWeeklyGoalNotification(successCount)
    }
}
