/*
 * Declares the device store. Suspend calls register, unregister, upload and download devices, and
 * record per-serial sync times. Flow calls return this device, a device looked up by serial, and
 * its time zone. It also takes on the contracts of SyncableDao, ChangeTrackable and
 * ReadableFlowDao.
 */
package repository

import result.Result

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import kotlinx.coroutines.flow.Flow

import com.samsung.android.forest.domain.model.device.DeviceModel
import app.datetime.Moment

interface DeviceRepository : SyncableDao, ChangeTrackable, ReadableFlowDao<DeviceModel> {
    suspend fun downloadDevices(): Result<DownloadDevicesRes>

    /**
     * Takes a nullable id and may answer null, so callers must handle both cases.
     */
    suspend fun getDeviceById(id: String?): DeviceModel?

    fun getDeviceBySerial(serial: DeviceSerial): Flow<DeviceModel?>

    fun getMyDevice(): Flow<DeviceModel?>

    fun getTimeZoneBySerial(serial: DeviceSerial): Flow<String?>

    /**
     * Like the other calls returning Result<Nothing?>, it reports only success or failure, with no
     * payload.
     */
    suspend fun notifyUploadComplete(requesterDeviceId: String): Result<Nothing?>

    suspend fun registerDevice(): Result<Nothing?>

    suspend fun requestToUpload(targetDevice: DeviceModel): Result<Nothing?>

    suspend fun unregisterDevice(): Result<Nothing?>

    /**
     * Stamps the app timer sync time for one serial; the three calls that follow do the same for
     * packages, usage start and usage.
     */
    suspend fun updateAppTimerSyncTime(serial: DeviceSerial, syncTime: Moment)

    suspend fun updateDevice(deviceModel: DeviceModel): Int

    suspend fun updatePkgsSyncTime(serial: DeviceSerial, syncTime: Moment)

    suspend fun updateStartUsageSyncTime(serial: DeviceSerial, syncTime: Moment)

    suspend fun updateUsageSyncTime(serial: DeviceSerial, syncTime: Moment)

    suspend fun uploadDevice(): Result<Nothing?>

    /** The stored devices other than this one compared with [news], by id. */
    suspend fun compareModel(news: List<DeviceModel>): com.samsung.android.forest.domain.model.device.ModelComparison<DeviceModel>
}
