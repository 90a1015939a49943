/*
 * Passes downstream the goal with the greatest date in each list; a tie keeps the first such goal
 * in list order, and an empty list passes null.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.goal.GoalModel
import kotlinx.coroutines.flow.FlowCollector

class GetLatestGoalFlowCollector(private val downstream: FlowCollector<GoalModel?>) : FlowCollector<List<GoalModel>> {

    override suspend fun emit(value: List<GoalModel>) {
        val latestGoal = value.maxByOrNull { it.date }
        downstream.emit(latestGoal)
    }
}
