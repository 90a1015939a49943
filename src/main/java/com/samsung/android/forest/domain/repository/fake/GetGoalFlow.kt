/*
 * A cold flow: each collect collects the goal-list source through a GetGoalFlowCollector and
 * emits, for each list, the goal that matches date, or null.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.goal.GoalModel
import app.datetime.Moment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetGoalFlow(
    private val source: Flow<List<GoalModel>>,
    private val date: Moment
) : Flow<GoalModel?> {

    override suspend fun collect(collector: FlowCollector<GoalModel?>) {
        val converter = GetGoalFlowCollector(collector, date)
        this.source.collect(converter)
    }
}
