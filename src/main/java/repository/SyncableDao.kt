package repository

import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * Adds a dirty flag and remote-data cleanup on top of ReadableFlowDao's reads.
 */
interface SyncableDao {
    suspend fun clearRemoteData()
    suspend fun defer(value: Int)

    suspend fun deleteAllBy(serial: DeviceSerial): Int

    suspend fun hasRemoteData(): Boolean

    suspend fun isDirty(): Boolean

    suspend fun setDirty(dirty: Boolean)
}
