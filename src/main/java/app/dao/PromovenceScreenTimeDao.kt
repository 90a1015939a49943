/*
 * Stores daily goals in the promovenceScreenTime table, building on BaseDao. Raw queries, inserts
 * and the table observer are each handed to performSuspending or createFlow as a block chosen by a
 * selector number. The DAO instance is passed along where the block is built with it. Goals are
 * keyed by their date: upsertGoal reads the stored goal for that date first, then either inserts a
 * new row or writes the stored row back with the new goal value.
 */
package app.dao

import app.forest.util.ActionDispatcher
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import app.forest.queries.DatabaseQueries

class PromovenceScreenTimeDao(val database: DwbDatabase_Impl) : BaseDao<GoalEntity>("promovenceScreenTime") {

    val insertAdapter = TableInsertAdapter(10)
    val deleteAdapter = EntityUpdateAdapter(5)

    override fun observeTable(): Flow<*> {
        return createFlow(
            database, false,
            arrayOf("promovenceScreenTime"),
            DatabaseQueries(13)
        )
    }

    override suspend fun query(query: SimpleSQLiteQuery): Any? {
        // The SimpleSQLiteQuery is copied into a RoomSQLiteQuery along with its bound arguments,
        // then turned into a raw query. The block receives its SQL and the query, and runs
        // read-only, outside a transaction.
        val query = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performSuspending(
            database, true, false,
            ConcurrentLambda(
                this,
                query.sql,
                query,
                14
            )
        )
    }

    override suspend fun queryRaw(query: SimpleSQLiteQuery): Any? {
        val query = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        // Follows the same path as query, but the block is built without the DAO and with its own
        // selector.
        return performSuspending(
            database, true, false,
            ConcurrentLambda(
                query.sql,
                query,
                15
            )
        )
    }

    override suspend fun insertAll(items: List<Any>): Any? {
        return performSuspending(database, false, true, ActionDispatcher(26, this, items))
    }

    override suspend fun insertEntity(entity: Any): Any? {
        return performSuspending(database, false, true, GoalAction(this, entity as GoalEntity, 2))
    }

    suspend fun upsertGoal(goal: GoalEntity) {
        // Only the first emission is taken, which is the current stored goal for that date, so the
        // flow is not kept open.
        val existingGoal = createFlow(database, false,
            arrayOf("promovenceScreenTime"),
            GoalDateQuery(1, goal.date)
        ).firstOrNull() as GoalEntity?
        if (existingGoal == null) {
            performSuspending(database, false, true, GoalAction(this, goal, 1))
        } else {
            insertEntity(existingGoal.copy(goal = goal.goal))
        }
    }

    /** Stores the goal of its day, replacing the one stored for that day. */
    suspend fun setGoal(goal: GoalEntity) = upsertGoal(goal)

    /** The goal of the day starting at [date], null when that day has none. */
    fun getGoal(date: Long): Flow<GoalEntity?> =
        createFlow(database, false, arrayOf(GoalEntity.TABLE_NAME), GoalDateQuery(1, date))

    /** Every stored goal, again after each change. */
    @Suppress("UNCHECKED_CAST")
    fun getGoals(): Flow<List<GoalEntity>> = observeTable() as Flow<List<GoalEntity>>

    /** The goal of the latest day that has one. */
    fun getLatestGoal(): Flow<GoalEntity?> =
        createFlow(database, false, arrayOf(GoalEntity.TABLE_NAME)) { connection ->
            connection.prepare("SELECT * FROM promovenceScreenTime ORDER BY date DESC LIMIT 1").use {
                // An empty table yields null; use closes the statement either way.
                if (it.step()) readGoalEntity(it) else null
            }
        }

    /** Deletes the goals of the days up to [date], inclusive. */
    suspend fun deleteGoalsToDate(date: Long) {
        performSuspending(database, false, true, ScreenTimeQuery(0, date))
    }

    /** Moves the day of every goal by [diff] milliseconds (a clock change). */
    suspend fun shiftTimeStamp(diff: Long) {
        performSuspending(database, false, true, ScreenTimeQuery(2, diff))
    }

    companion object {
        /**
         * Callable as a static method. It looks up columns by name, so it can read SELECT * rows
         * in any column order. A missing or null id or goal becomes null, and a missing date
         * column becomes 0.
         */
        @JvmStatic
        fun readGoalEntity(cursor: SQLiteStatement): GoalEntity {
            val idIndex = getColumnIndex(cursor, "id")
            val dateIndex = getColumnIndex(cursor, "date")
            val goalIndex = getColumnIndex(cursor, "goal")
            return GoalEntity(
                if (idIndex == -1 || cursor.isNull(idIndex)) null else cursor.getLong(idIndex),
                if (dateIndex == -1) 0L else cursor.getLong(dateIndex),
                if (goalIndex == -1 || cursor.isNull(goalIndex)) null else cursor.getLong(goalIndex))
        }
    }
}
