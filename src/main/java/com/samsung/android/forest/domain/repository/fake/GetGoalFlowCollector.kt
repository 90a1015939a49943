/*
 * For each list, finds the first goal whose date isSameInstant as date and passes it downstream,
 * and passes null when none matches, so a missing goal is emitted too.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.goal.GoalModel
import app.datetime.Moment
import kotlinx.coroutines.flow.FlowCollector

class GetGoalFlowCollector(private val downstream: FlowCollector<GoalModel?>, private val date: Moment) :
    FlowCollector<List<GoalModel>> {

    override suspend fun emit(value: List<GoalModel>) {
        val goal = value.find { it.date.isSameInstant(date) }
        this.downstream.emit(goal)
    }
}
