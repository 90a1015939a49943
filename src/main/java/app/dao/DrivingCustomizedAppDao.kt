package app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import x3.j_2

@Dao
abstract class DrivingCustomizedAppDao : BaseDao(
    tableName = "drivingCustomizedApp"
) {
    @Query("SELECT * FROM drivingCustomizedApp")
    abstract override fun query(): j_2<List<DrivingCustomizedAppEntity>>

    @RawQuery
    abstract override suspend fun queryRaw(query: SupportSQLiteQuery): List<DrivingCustomizedAppEntity>

    /**
     * Runs as one transaction, so a failed insert rolls back the delete. An empty list leaves the
     * table empty.
     */
    @Transaction
    open suspend fun replaceAll(data: List<DrivingCustomizedAppEntity>) {
        deleteAll()
        insertAll(data)
    }
}
