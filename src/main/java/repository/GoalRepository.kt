package repository

import kotlinx.coroutines.flow.Flow
import com.samsung.android.forest.domain.model.goal.GoalModel

import app.datetime.Moment

interface GoalRepository {
    suspend fun deleteGoalsToDate(toDate: Moment)

    fun getAllGoals(): Flow<List<GoalModel>>

    fun getGoal(date: Moment): Flow<GoalModel?>

    fun getLatestGoal(): Flow<GoalModel?>

    suspend fun setGoal(forMoment: Moment, amountMilliseconds: Long)

    /**
     * Shifts stored goal timestamps by offset; goals are otherwise keyed by their Moment date.
     */
    suspend fun shiftTimeStamp(diffInMillis: Long)
}
