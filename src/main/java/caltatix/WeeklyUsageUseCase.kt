/*
 * Turns last week's per-day summaries into a WeeklyUsage brief, provided a stored flag reads true
 * and at least one day has screen time.
 */
package caltatix

import app.apptimer2.UsageHelper
import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.GoalResultType
import app.datetime.Moment
import app.forest.usecase.StreamImageParser
import kotlinx.coroutines.flow.first
import app.logging2.LogHelper

class WeeklyUsageUseCase(
    private val goalRepository: UsageHelper,
    private val preferences: StreamImageParser,
) {
    suspend fun execute(): CaltaTixDocumentModel {
        val hasResults = preferences.createFlow(false).first()
        if (!hasResults) return CaltaTixDocumentModel.EmptyData
        val lastWeek = Moment.startOfToday().plusWeeks(-1)
        val allResults = goalRepository.createSummaryState(lastWeek).first()
        val activeDays = allResults.filter { it.screenTime > 0L }
        if (activeDays.isEmpty()) {
            LogHelper.errorTagged("GetCaltaTixWeeklyUsageUseCase", "No valid weekly usage data")
            return CaltaTixDocumentModel.EmptyData
        }
        // Both lists keep every day, zero-usage days included, in the order the summaries arrive.
        val timeList = allResults.map { it.screenTime }
        // 0 = no goal, 1 = goal met, 2 = goal missed
        val resultStatus =
            allResults.map {
                // Any goal result other than NO_GOAL and SUCCESS maps to 2.
                when (it.goalResult) {
                    GoalResultType.NO_GOAL -> 0L
                    GoalResultType.SUCCESS -> 1L
                    else -> 2L
                }
            }
        // Average over the days that actually had screen time
        val weeklyAverage = timeList.sum() / activeDays.size
        return CaltaTixDocumentModel.WeeklyUsage(
            weeklyAverageTime = weeklyAverage,
            dailyScreenTime = timeList,
            dailyGoalStatus = resultStatus,
        )
    }
}
