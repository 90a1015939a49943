/*
 * BaseDao over the settingsExcludedApp table of excluded packages. Queries run read-only through
 * blocks chosen by selector numbers, inserts go in as whole lists, and replaceAll swaps the
 * table's contents in one call.
 */
package app.dao

import app.forest.util.ActionDispatcher
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.db.SimpleSQLiteQuery
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl
import kotlinx.coroutines.flow.Flow
import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity
import app.forest.queries.DatabaseQueries

class SettingsExcludedAppDao(val database: DwbDatabase_Impl) : BaseDao<ExcludedPkgEntity>("settingsExcludedApp") {
    val insertAdapter = TableInsertAdapter(7)

    override fun observeTable(): Flow<*> {
        return createFlow(
            database, false,
            arrayOf("settingsExcludedApp"),
            DatabaseQueries(8)
        )
    }

    /**
     * Selector 8 is built with the DAO; selector 9, in queryRaw, is built without it.
     */
    override suspend fun query(query: SimpleSQLiteQuery): Any? {
        val query = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performSuspending(
            database, true, false,
            ConcurrentLambda(
                this,
                query.sql,
                query,
                8
            )
        )
    }

    override suspend fun queryRaw(query: SimpleSQLiteQuery): Any? {
        val query = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performSuspending(
            database, true, false,
            ConcurrentLambda(
                query.sql,
                query,
                9
            )
        )
    }

    override suspend fun insertAll(items: List<Any>): Any? {
        return performSuspending(database, false, true, ActionDispatcher(22, this, items))
    }

    override suspend fun insertEntity(entity: Any): Any? {
        // Single inserts are refused, so rows must go in through insertAll or replaceAll.
        // BaseDao's insertInChunks also works, because it goes through insertAll.
        throw UnsupportedOperationException()
    }

    suspend fun replaceAll(items: ArrayList<Any>) {
        // The delete runs before the insert, so only the given items remain; an empty list leaves
        // the table empty.
        deleteAll(); insertAll(items)
    }
}
