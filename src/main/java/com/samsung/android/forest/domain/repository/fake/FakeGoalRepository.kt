/*
 * Keeps goals as one list in a state flow. Each write replaces the whole list through update, and
 * each read is a view of that same flow. getGoal and getLatestGoal wrap the flow in flows that
 * pick one goal from each emitted list, so they emit again whenever the list changes.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.goal.GoalModel
import app.datetime.Moment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import repository.GoalRepository

class FakeGoalRepository : GoalRepository {
    private val goalModelsFlow: MutableStateFlow<List<GoalModel>> = MutableStateFlow(emptyList())

    /**
     * This returns the mutable flow itself, so callers can set the list directly without going
     * through setGoal.
     */
    val goalModels: MutableStateFlow<List<GoalModel>>
        get() = goalModelsFlow

    override fun getAllGoals(): Flow<List<GoalModel>> =
        goalModelsFlow

    override fun getGoal(date: Moment): Flow<GoalModel?> {
        return GetGoalFlow(goalModelsFlow, date)
    }

    override fun getLatestGoal(): Flow<GoalModel?> =
        GetLatestGoalFlow(goalModelsFlow)

    override suspend fun setGoal(date: Moment, goalTime: Long) {
        // Dates match by isSameInstant, so a goal for the same instant is replaced where it
        // stands, and otherwise the new goal is added at the end of the list.
        val goal: GoalModel? = goalModelsFlow.value.firstOrNull{
                goalModel -> goalModel.date.isSameInstant(date) }
        if (goal != null) {
            goalModelsFlow.update {
                goalModelsFlow.value.map { item ->
                    if (item.date.isSameInstant(date)) {
                        GoalModel.create(date, goalTime)
                    } else {
                        item
                    }
                }
            }
        } else {
            goalModelsFlow.update {
                it + GoalModel.create(date, goalTime)
            }
        }
    }

    override suspend fun deleteGoalsToDate(date: Moment) {
        // If no goal falls on or before date, the flow is not updated at all.
        if (goalModelsFlow.value.any { goal -> goal.date.isBeforeOrEqual(date) || goal.date.isSameInstant(date) }) {
            goalModelsFlow.update {
                // Drops every goal whose date isBeforeOrEqual date and keeps the order of the
                // rest.
                it.filterNot { item -> item.date.isBeforeOrEqual(date) }
            }
        }
    }

    override suspend fun shiftTimeStamp(diff: Long) {
        // Moves every goal's date by diff milliseconds and keeps its target time; for example, a
        // diff of -1000 moves each goal one second earlier.
        goalModelsFlow.update {
            it.map { item ->
                GoalModel.create(Moment.fromEpochMillis(item.date.toEpochMillisInstant() + diff), item.targetTime)
            }
        }
    }
}
