/*
 * Reads and writes the `drivingCustomizedApp` table through Room. Table reads come back as flows
 * that run again after each change of the table. Caller-built queries are copied into Room's query
 * form and run read-only as a `DwbQueryBlock` of kind 6. Inserts go through the insert adapter
 * inside a write transaction.
 */
package app.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.db.SimpleSQLiteQuery
import app.forest.queries.DatabaseQueries
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingCustomizedAppEntity
import kotlinx.coroutines.flow.Flow

/**
 * The database side of [DrivingCustomizedAppDao]: the apps left out of the driving monitor, kept
 * in `drivingCustomizedApp`.
 */
class DrivingCustomizedAppDao_Impl(val database: DwbDatabase_Impl) : DrivingCustomizedAppDao() {
    val insertAdapter = TableInsertAdapter(6)

    /** Every row, again after each change of the table. */
    override fun query(): Flow<List<DrivingCustomizedAppEntity>> =
        createFlow(database, false, arrayOf("drivingCustomizedApp")) { connection ->
            DatabaseQueries(6).invoke(connection) as List<DrivingCustomizedAppEntity>
        }

    /**
     * Observers get the same flow as `query()`, so they wake on every change of the table.
     */
    override fun observeTable(): Flow<*> = query()

    override suspend fun query(query: SimpleSQLiteQuery): Any? {
        // The copy keeps the SQL and its bound arguments, which the block receives together.
        val rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performSuspending(database, true, false, DwbQueryBlock(this, rawQuery.sql, rawQuery, 6))
    }

    override suspend fun queryRaw(query: SimpleSQLiteQuery): List<DrivingCustomizedAppEntity> {
        val rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        // The cast is unchecked, so rows of another type fail only when an element is read.
        return performSuspending(database, true, false, DwbQueryBlock(rawQuery.sql, rawQuery, 6))
            as List<DrivingCustomizedAppEntity>
    }

    /**
     * Inserting inside one transaction means an insert that throws rolls back the whole batch.
     */
    override suspend fun insertAll(items: List<Any>): Any? =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insert(connection, items)
        }
}
