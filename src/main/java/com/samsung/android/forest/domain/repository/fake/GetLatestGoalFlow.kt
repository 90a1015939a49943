/*
 * A cold flow: each collect collects the goal-list source through a GetLatestGoalFlowCollector,
 * which turns each list into its latest goal or null.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.goal.GoalModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetLatestGoalFlow(private val source: Flow<List<GoalModel>>) : Flow<GoalModel?> {

    override suspend fun collect(collector: FlowCollector<GoalModel?>) {
        val converter = GetLatestGoalFlowCollector(collector)
       this.source.collect(converter)
    }
}
