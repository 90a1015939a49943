/*
 * Maps goal operations onto the screen time DAO. Each Moment is converted to epoch milliseconds
 * before it reaches the DAO. Goal rows read back as Flows are converted to models with toModel,
 * and a missing row stays null.
 */
package data.repository

import app.dao.PromovenceScreenTimeDao
import app.datetime.Moment
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity
import repository.GoalRepository
import kotlinx.coroutines.flow.map

class GoalRepositoryImpl(
    private val goalDataSource: PromovenceScreenTimeDao
) : GoalRepository {
    override suspend fun setGoal(
        forMoment: Moment,
        amountMilliseconds: Long
    ) {
        // The goal is stored under the moment's epoch milliseconds, which getGoal later uses as
        // its lookup key.
        goalDataSource.setGoal(
            GoalEntity(
                null,
                forMoment.inWholeMilliseconds,
                amountMilliseconds
            )
        )
    }

    override fun getGoal(
        date: Moment
    ) = goalDataSource.getGoal(date.inWholeMilliseconds).map { it?.toModel() }

    /**
     * Each emitted list is converted element by element, so an empty list stays empty.
     */
    override fun getAllGoals() = goalDataSource.getGoals().map { goals -> goals.map { it.toModel() } }

    override fun getLatestGoal() = goalDataSource.getLatestGoal().map { it?.toModel() }

    override suspend fun deleteGoalsToDate(
        toDate: Moment
    ) {
        goalDataSource.deleteGoalsToDate(toDate.inWholeMilliseconds)
    }

    /**
     * The offset in milliseconds is passed through unchanged; the DAO applies the shift.
     */
    override suspend fun shiftTimeStamp(
        diffInMillis: Long
    ) {
        goalDataSource.shiftTimeStamp(diffInMillis)
    }
}
