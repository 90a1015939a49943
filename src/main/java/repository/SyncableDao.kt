package repository

import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * Adds a dirty flag and remote-data cleanup on top of ReadableFlowDao's reads.
 */
interface SyncableDao {
    suspend fun clearRemoteData()
    /**
     * Holds back the change notifications for a batch of writes until the returned bag is closed
     * ([value] deferrals at once).
     */
    suspend fun defer(value: Int): app.disposable.DisposableBag

    suspend fun deleteAllBy(serial: DeviceSerial): Int

    suspend fun hasRemoteData(): Boolean

    suspend fun isDirty(): Boolean

    suspend fun setDirty(dirty: Boolean)
}
