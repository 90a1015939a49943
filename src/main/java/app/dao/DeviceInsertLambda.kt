/*
 * A block run on a database connection. For kind 0 it upserts the entity through the DAO's
 * upsertion adapter and answers the row id. For any other kind it passes the entity to the
 * deletion adapter and answers that result.
 */
package app.dao

import androidx.sqlite.SQLiteConnection
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity

class DeviceInsertLambda(
    val dao: DeviceDaoImpl,
    val entity: DeviceEntity,
    val kind: Int
) : Function1<SQLiteConnection, Any>
{
    override fun invoke(p1: SQLiteConnection): Any
    {
        when (this.kind)
        {
            0 -> {
                // Falls back to an update when the insert hits a uniqueness conflict.
                val id: Long = this.dao.upsertionAdapter.upsertAndReturnId(p1, this.entity)
                return id
            }
            else -> {
                return this.dao.deletionAdapter.handle(p1, this.entity) as Any
            }
        }
    }
}
