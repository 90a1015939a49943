/*
 * Room access to the drivingCustomizedApp table: a Flow that re-emits the whole table on change,
 * raw queries for BaseDao, and a transactional bulk replace.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.db.SimpleSQLiteQuery
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingCustomizedAppEntity

@Dao
abstract class DrivingCustomizedAppDao : BaseDao<DrivingCustomizedAppEntity>(
    tableName = "drivingCustomizedApp"
) {
    @Query("SELECT * FROM drivingCustomizedApp")
    abstract fun query(): Flow<List<DrivingCustomizedAppEntity>>

    @RawQuery
    abstract override suspend fun queryRaw(query: SimpleSQLiteQuery): List<DrivingCustomizedAppEntity>

    /**
     * Because deleteAll and insertAll run in one transaction, readers of query never see the empty
     * table in between, and a failed insert rolls the delete back.
     */
    @Transaction
    open suspend fun replaceAll(data: List<DrivingCustomizedAppEntity>) {
        deleteAll()
        insertAll(data)
    }
}
