/*
 * Stores the account's device records in the device table through Room and syncs them with the
 * remote data source. BaseRepository supplies the dao, the mapper, the persistence source and the
 * local-change key. downloadDevices merges the server list into stored rows. registerDevice,
 * uploadDevice, unregisterDevice, requestToUpload and notifyUploadComplete each first resolve this
 * device through myDeviceWithId, which may write the account's device id into its record. The four
 * sync-time writers go through updateSyncTime. The reads are flows created over the device table.
 */
package data.repository

import android.content.Context
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.dao.DeviceDaoImpl
import app.dao.DeviceInsertLambda
import app.dao.NamedTableDao
import app.dao.TimestampUpdateBlock
import app.datetime.Moment
import app.logging2.LogHelper
import app.persistence.AccountKey
import app.persistence.DeviceKey
import app.persistence.PersistenceDataSource
import changes.ChangesFlowBuilder
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.log
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSource
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.MdeRequestFunction
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.ModelComparison
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.NoDirtyData
import com.samsung.android.forest.domain.resp.NoMyDeviceErr
import forest.mapper.DeviceEntityMapper
import forest.mapper.ResponseFunctions
import forest.mapper.toDeviceEntities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.DeviceRepository
import result.Result

/**
 * The devices of the account (table `device`): this device under [DeviceSerial.MY_SERIAL], the
 * others as the sync server lists them. The sync times of a stored device tell how far its data
 * was downloaded, so a device list from the server never overwrites them.
 */
class DeviceRepositoryImpl(
    private val context: Context,
    deviceDao: NamedTableDao,
    remoteDataSource: MdeRemoteDataSourceImpl,
    persistenceDataSource: PersistenceDataSource,
) : BaseRepository<DeviceEntity, DeviceModel>(
    deviceDao, DeviceEntityMapper, persistenceDataSource, DeviceKey.IS_LOCAL_CHANGED
), DeviceRepository {

    /**
     * The constructor accepts a NamedTableDao, but this class needs DeviceDaoImpl's database, so
     * any other dao type throws ClassCastException when the repository is constructed.
     */
    private val deviceDao = deviceDao as DeviceDaoImpl
    private val remoteDataSource: MdeRemoteDataSource = remoteDataSource

    override suspend fun downloadDevices(): Result<DownloadDevicesRes> {
        val result = remoteDataSource.downloadDevices()
        val res = result.value
        // Returns the remote result unchanged, and leaves the table untouched, on an error or on a
        // success without a body.
        if (result.logIfErr() || res == null) return result
        // The stored rows are read once, before the loop, so a row this loop inserts is not
        // considered when later server entries are matched.
        val stored = dao.getAll()
        // A listed device keeps its serial and the sync times of its downloaded data; a new one
        // gets a serial from the database and starts with nothing downloaded.
        val merge = ResponseFunctions(11)
        val sameDevice = ResponseFunctions(12)
        res.toDeviceEntities().forEach { fromServer ->
            val local = stored.firstOrNull { sameDevice(it, fromServer) as Boolean }
            // firstOrNull takes the first stored row that the test accepts; when no row matches,
            // the server entry is treated as a new device.
            val entity = if (local != null) {
                merge(local, fromServer) as DeviceEntity
            } else {
                // Only these three timestamps are reset; startSyncTimestamp keeps whatever value
                // the server sent.
                fromServer.copy(usageSyncTimestamp = 0L, appTimerSyncTimestamp = 0L, pkgSyncTimestamp = 0L)
            }
            entity.log("downloadDevices")
            // Each device is written in its own call, so a failure part way through keeps the rows
            // already written.
            performSuspending(deviceDao.database, false, true, DeviceInsertLambda(deviceDao, entity, 0))
        }
        return result
    }

    /**
     * A null id is passed on to the query as it is; when no entity is found, the result is null
     * rather than an error.
     */
    override suspend fun getDeviceById(id: String?): DeviceModel? =
        (performSuspending(deviceDao.database, true, false, MdeRequestFunction(id, 5)) as DeviceEntity?)
            ?.let { DeviceEntityMapper.convertEntity(it) }

    override fun getDeviceBySerial(serial: DeviceSerial): Flow<DeviceModel?> =
        createFlow(deviceDao.database, false, arrayOf(DeviceEntity.TABLE_NAME)) { connection ->
            connection.prepare("SELECT * FROM device WHERE serial = ?").use {
                // The serial's value is converted to a long for binding.
                it.bindLong(1, serial.value.toLong())
                // Only the first row is read; when there is no row, step() is false and the flow
                // emits null.
                if (it.step()) DeviceEntityMapper.convertEntity(DeviceDaoImpl.readDeviceEntity(it)) else null
            }
        }

    override fun getMyDevice(): Flow<DeviceModel?> = getDeviceBySerial(DeviceSerial.MY_SERIAL)

    /**
     * Emits null both when the device is missing and when it has no zone.
     */
    override fun getTimeZoneBySerial(serial: DeviceSerial): Flow<String?> =
        getDeviceBySerial(serial).map { it?.zoneId }

    /**
     * The change key is the serial's value, and it is null for a model without a serial.
     */
    override fun getChangesFlow(): Flow<Unit> =
        ChangesFlowBuilder { (it as DeviceModel).serial?.value }.build(this)

    /** This device's model, or the error that it has no record or no id yet. */
    private suspend fun myDeviceWithId(): Pair<DeviceModel?, Result<Nothing?>?> {
        // Without a record for this device, the model is null and the logged error explains why.
        val myDevice = getMyDevice().first() ?: return null to NoMyDeviceErr<Nothing?>("device").log()
        if (!myDevice.id.isNullOrEmpty()) return myDevice to null
        // The account gives this device its id (the record starts with an empty one); the record
        // takes it over on first use.
        val accountDeviceId = persistenceDataSource.loadValue<String>(AccountKey.DEVICE_ID)
        // An empty stored account id gives the "id" error instead of a model.
        if (accountDeviceId.isEmpty()) return null to NoDeviceInfoErr<Nothing?>("id").log()
        val withId = myDevice.copy(id = accountDeviceId)
        // Writes the id into the record before returning, so the next call finds it in the record
        // and skips this branch.
        updateDevice(withId)
        return withId to null
    }

    override suspend fun registerDevice(): Result<Nothing?> {
        val (myDevice, err) = myDeviceWithId()
        // Both failure returns of myDeviceWithId pair a null model with an error, so err is
        // non-null here.
        if (myDevice == null) return err!!
        val result = remoteDataSource.registerDevice(myDevice.toEntity())
        // The dirty flag is cleared only on success, so after a failed upload the next
        // uploadDevice tries again.
        if (!result.logIfErr()) setDirty(false)
        return result.toNothing()
    }

    /** Sends this device's record again, when it changed since the last upload. */
    override suspend fun uploadDevice(): Result<Nothing?> {
        // When nothing changed locally, returns NoDirtyData without any remote call.
        if (!isDirty()) return NoDirtyData<Nothing?>(null).log()
        return registerDevice()
    }

    override suspend fun unregisterDevice(): Result<Nothing?> {
        val (myDevice, err) = myDeviceWithId()
        if (myDevice == null) return err!!
        // myDeviceWithId returns a model only when its id is non-empty, so the id is present here.
        return remoteDataSource.unregisterDevice(myDevice.id!!).toNothing()
    }

    override suspend fun requestToUpload(targetDevice: DeviceModel): Result<Nothing?> {
        // A target without an id fails before this device is looked up.
        val targetId = targetDevice.id ?: return NoDeviceInfoErr<Nothing?>("id").log()
        val (myDevice, err) = myDeviceWithId()
        if (myDevice == null) return err!!
        return remoteDataSource.requestToUpload(targetId, myDevice.id!!).toNothing()
    }

    override suspend fun notifyUploadComplete(requesterDeviceId: String): Result<Nothing?> {
        val (myDevice, err) = myDeviceWithId()
        if (myDevice == null) return err!!
        return remoteDataSource.notifyUploadComplete(requesterDeviceId, myDevice.id!!).toNothing()
    }

    override suspend fun updateDevice(deviceModel: DeviceModel): Int {
        val rows = performSuspending(
            deviceDao.database, false, true, DeviceInsertLambda(deviceDao, deviceModel.toEntity(), 1)
        ) as Int
        // A model without a serial is counted against this device's serial.
        return onLocalChangedBy(rows, deviceModel.serial ?: DeviceSerial.MY_SERIAL)
    }

    override suspend fun updateStartUsageSyncTime(serial: DeviceSerial, syncTime: Moment) =
        updateSyncTime(serial, 0, syncTime)

    override suspend fun updatePkgsSyncTime(serial: DeviceSerial, syncTime: Moment) =
        updateSyncTime(serial, 1, syncTime)

    override suspend fun updateAppTimerSyncTime(serial: DeviceSerial, syncTime: Moment) =
        updateSyncTime(serial, 2, syncTime)

    override suspend fun updateUsageSyncTime(serial: DeviceSerial, syncTime: Moment) =
        updateSyncTime(serial, 3, syncTime)

    /** Writes one sync time column (0 start, 1 pkgs, 2 app timers, 3 usage) of [serial]. */
    private suspend fun updateSyncTime(serial: DeviceSerial, column: Int, syncTime: Moment) {
        LogHelper.infoTagged(TAG, "sync time[$column] of $serial: ${syncTime.toEpochMillisInstant()}")
        // The column index chooses the timestamp that is written; for example, updatePkgsSyncTime
        // passes 1.
        performSuspending(
            deviceDao.database, false, true,
            TimestampUpdateBlock(serial.value, column, syncTime.toEpochMillisInstant())
        )
        // This runs even when no row has the serial, because the update's row count is not
        // checked.
        onLocalChangedBy(Unit, serial)
    }

    override suspend fun clearRemoteData() {
        performSuspending(deviceDao.database, false, true) { connection ->
            connection.prepare("DELETE FROM device WHERE serial != ?").use {
                it.bindLong(1, DeviceSerial.MY_SERIAL.value.toLong())
                it.step()
            }
        }
    }

    override suspend fun deleteAllBy(serial: DeviceSerial): Int =
        performSuspending(deviceDao.database, false, true) { connection ->
            connection.prepare("DELETE FROM device WHERE serial = ?").use {
                it.bindLong(1, serial.value.toLong())
                it.step()
            }
            // Returns the row count of the delete, for example 0 when no row had the serial.
            androidx.room.util.getTotalChangedRows(connection)
        }

    /**
     * Loads every row to answer the question; any device other than this one counts as remote
     * data.
     */
    override suspend fun hasRemoteData(): Boolean = getAll().any { it.serial != DeviceSerial.MY_SERIAL }

    /** The stored devices other than this one compared with [news] (e.g. the server's list), by id. */
    override suspend fun compareModel(news: List<DeviceModel>): ModelComparison<DeviceModel> =
        ModelComparison(
            getAll().filterNot { it.serial == DeviceSerial.MY_SERIAL },
            news.filterNot { it.id != null && it.id == getMyDevice().first()?.id },
            { it.id ?: "" }
        )

    /**
     * Copies the model field by field; a missing serial becomes a null serial in the entity.
     */
    private fun DeviceModel.toEntity() = DeviceEntity(
        serial?.value, id, modelName, deviceName, zoneId, pushToken,
        usageSyncTimestamp, appTimerSyncTimestamp, pkgSyncTimestamp, startSyncTimestamp
    )

    /**
     * An error is passed on with its value type changed; a success has its value replaced by null.
     */
    private fun Result<*>.toNothing(): Result<Nothing?> = if (isErr) mapErr() else map(null)

    companion object {
        private const val TAG = "DeviceRepositoryImpl"
    }
}
