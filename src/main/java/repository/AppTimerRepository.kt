/*
 * Declares the store of app timer groups. Suspend calls do the one-shot work: reads, writes,
 * deletes and the download and upload that exchange timers with the server for a DeviceModel. The
 * Flow calls return lists of AppTimerGroupModel that collectors keep reading. It also takes on the
 * contracts of SyncableDao, ChangeTrackable, RestoreDataRepository and ReadableFlowDao.
 */
package repository

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import kotlinx.coroutines.flow.Flow
import result.Resp
import com.samsung.android.forest.domain.res.UploadAppTimersRes

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceModel

interface AppTimerRepository : SyncableDao, ChangeTrackable, RestoreDataRepository, ReadableFlowDao<AppTimerGroupModel> {
    suspend fun deleteBy(id: Int): Int

    suspend fun downloadApptimer(deviceModel: DeviceModel): Resp<DownloadAppTimerRes>

    fun getAppTimerBy(id: Int): Flow<List<AppTimerGroupModel>>

    fun getAppTimerList(serial: DeviceSerial): Flow<List<AppTimerGroupModel>>

    /**
     * Narrows the timers of one serial by both package names and categories, and returns them as a
     * Flow.
     */
    fun getAppTimersBy(pkgNames: List<String>, categories: List<String>, serial: DeviceSerial): Flow<List<AppTimerGroupModel>>

    /**
     * Nullable, so callers must handle the case where no last-init time is known.
     */
    suspend fun getLastTimerInit(): Long?

    suspend fun isThereAnyTimerSet(serial: DeviceSerial): Boolean

    suspend fun setAppTimer(appTimerGroup: AppTimerGroupModel): Int

    suspend fun setLastTimerInit(timeStamp: Long)

    suspend fun setSuspendedStatus(id: Int, suspended: Boolean)

    suspend fun uploadAppTimer(deviceModel: DeviceModel): Resp<UploadAppTimersRes>
}
