/*
 * Backs up and restores today's screen time goal as a text item under a fixed path. readFromSource
 * asks the repository behind goalProvider for the goal at the start of today and turns its target
 * time into text. restoreItem parses the stored text as a Long and writes it as today's goal
 * through the repository behind dataSource, but only when the first value of usagePermission's
 * flow is true. Values are checked with GoalTimeValidator.
 */
package app.bnr

import timerholder.AppTimerUseCaseHolder
import app.bnr.validator.BnrValidator
import app.bnr.validator.GoalTimeValidator
import app.bridge.AppBridge
import app.datetime.DateHelper
import app.datetime.Moment
import app.forest.usecase.StreamImageParser
import repository.GoalRepository
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import kotlinx.coroutines.flow.first

class ScreenTimeGoalRestorer(
    val goalProvider: AppBridge,
    val dataSource: AppTimerUseCaseHolder,
    val usagePermission: StreamImageParser
) : BnrItem(
    "/DigitalWellbeing/CommonDb/ScreenTimeTodayGoal") {
    /**
     * The default is Int.MIN_VALUE as text, "-2147483648", the same string every test target
     * expects.
     */
    override val defaultValue: String get() {
        return Int.MIN_VALUE.toString()
    }

    /**
     * Three test cases each pair an input with a flag and the expected "-2147483648"; only "0"
     * carries true.
     */
    override val targets: List<BackUpTestDataModel> get() {
        return listOf(
            BackUpTestDataModel(key, "0", true, "-2147483648"),
            BackUpTestDataModel(key, "-1", false, "-2147483648"),
            BackUpTestDataModel(key, "201030928", false, "-2147483648")
        )
    }

    override suspend fun readFromSource(helper: BnrSourceInfoHelper): String {
        val repository = goalProvider.delegate as GoalRepository
        // Goals are keyed by a Moment built from the start of today, with both time arguments 0.
        val now = Moment.withTime(DateHelper.startOfToday(), 0,0)
        // Yields "null" when there is no goal for today
        return repository.getGoal(now).first()?.targetTime.toString()
    }

    override fun getValidator(): BnrValidator {
        return GoalTimeValidator()
    }

    override suspend fun restoreItem(
        restoreItem: BackUpDataModel,
        bnrSourceInfo: BnrSourceInfoHelper
    ): RestoreResData {
        val value = restoreItem.value
        // The first emission is cast to Boolean, so any other type throws ClassCastException.
        val hasUsageAccess = usagePermission.createFlow(false).first() as Boolean
        // The backed-up goal is only written when the flag reads true
        if (hasUsageAccess) {
            val startOfToday = Moment.withTime(DateHelper.startOfToday(), 0, 0)
            (dataSource.delegate as GoalRepository).setGoal(startOfToday, value.toLong())
        }
        // The result carries only the key, whether or not the goal was written.
        return RestoreResData(key)
    }
}
