package app.dao

import android.database.SQLException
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
        // kind 0 inserts the entity or updates it; any other kind runs the deletion adapter.
        when (this.kind)
        {
            0 -> {
                val upsertAdapter: u4.c_2 = this.dao.upsertionAdapter
                // Falls back to an update when the insert hits a uniqueness conflict.
                val id: Long = try {
                    (upsertAdapter.l as v.b_2).E(p1, this.entity)
                } catch (e: SQLException) {
                    u4.c_2.d(e)
                    (upsertAdapter.m as r.c_2).L(p1, this.entity)
                    -1L
                }
                // After the fallback update the result is -1, not a row id.
                return id
            }
            else -> {
                return this.dao.deletionAdapter.L(p1, this.entity) as Any
            }
        }
    }
}
