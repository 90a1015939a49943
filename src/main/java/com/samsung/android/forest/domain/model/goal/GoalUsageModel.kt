package com.samsung.android.forest.domain.model.goal

import app.datetime.Moment
import com.samsung.android.forest.domain.type.GoalResultType

/**
 * One day of the screen-time goal: the goal set for [date] ([targetTime], milliseconds; a value of
 * zero or less means no goal was set) against the screen time used that day ([screenTime]).
 * [goalResult] tells whether the day met its goal, unless a caller gives it.
 */
data class GoalUsageModel(
    val date: Moment,
    val targetTime: Long = GoalModel.DEFAULT_TARGET_TIME,
    val screenTime: Long = 0L,
    val isSelected: Boolean = false,
    val goalResult: GoalResultType = resultOf(targetTime, screenTime),
) {
    /** True when a goal was set for the day. */
    val hasGoal: Boolean get() = targetTime > 0L

    companion object {
        /** No goal; met when the screen time stayed within the goal; failed otherwise. */
        fun resultOf(targetTime: Long, screenTime: Long): GoalResultType = when {
            targetTime <= 0L -> GoalResultType.NO_GOAL
            screenTime <= targetTime -> GoalResultType.SUCCESS
            else -> GoalResultType.FAIL
        }
    }
}
