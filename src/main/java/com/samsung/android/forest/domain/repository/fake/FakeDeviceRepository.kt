/*
 * Keeps an in-memory device list in a state flow, seeded with one entry for this device's serial,
 * and serves the repository contract from it. Reads take the current list or derive flows from it,
 * so collectors see every later update. Writes replace the whole list through atomic updates, and
 * most of them also raise a shared dirty flag that callers can read and reset. Downloading swaps
 * every other device's entry for renumbered entries built from fixture data, while the own entry
 * stays in place.
 */
package com.samsung.android.forest.domain.repository.fake

import app.disposable.DisposableBag
import app.datetime.Moment
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.ModelComparison
import repository.DeviceRepository
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.res.toModel
import com.samsung.android.forest.domain.resp.NoMyDeviceErr
import com.samsung.android.forest.domain.resp.Result
import com.samsung.android.forest.domain.resp.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import changes.ChangesFlowBuilder

class FakeDeviceRepository : DeviceRepository {

    /**
     * Holds the only device state; every read and write goes through this flow, and the seed entry
     * makes the own-device lookups succeed from the start.
     */
    val devices =
        MutableStateFlow(
            listOf(
                DeviceModel(
                    DeviceSerial.MY_SERIAL,
                    "myId",
                    "myModel",
                    "myDevice",
                    "myZone",
                    "myToken",
                    0,
                    0,
                    0,
                    0
                )
            )
        )

    override suspend fun getAll(): List<DeviceModel> {
        return devices.value
    }

    override fun getAllAsFlow(): Flow<List<DeviceModel>> {
        return devices
    }

    /**
     * Appends without checking for an existing serial or id, so duplicates are kept and lookups
     * return the first match.
     */
    fun insertDevice(deviceModel: DeviceModel) {
        devices.update { it + deviceModel }
    }

    override suspend fun getDeviceById(id: String?): DeviceModel? {
        // A state flow always holds a value, so first() returns the current list without
        // suspending.
        return devices.first().firstOrNull { it.id == id }
    }

    override fun getDeviceBySerial(serial: DeviceSerial): Flow<DeviceModel?> {
        // Emits null whenever no entry has the serial, and emits again on every list change,
        // including changes to other devices.
        return devices.transform { ds ->
            emit(
                ds.firstOrNull {
                    it.serial == serial
                }
            )
        }
    }

    override fun getTimeZoneBySerial(serial: DeviceSerial): Flow<String?> {
        return getDeviceBySerial(serial).transform {
            emit(it?.zoneId)
        }
    }

    /**
     * Replaces every entry whose serial matches with the given model and returns how many matched;
     * zero means nothing changed and the dirty flag stays as it was.
     */
    override suspend fun updateDevice(deviceModel: DeviceModel): Int {
        var count = 0
        devices.update { ds ->
            ds.map { dv ->
                if (dv.serial == deviceModel.serial) {
                    count++
                    dirty(deviceModel)
                } else {
                    dv
                }
            }
        }
        return count
    }

    // The sync time updates always apply to this device's own entry.
    override suspend fun updateUsageSyncTime(serial: DeviceSerial, syncTime: Moment) {
        devices.update { ds ->
            ds.map { dv ->
                if (dv.serial == DeviceSerial.MY_SERIAL) {
                    dirty(dv.copy(usageSyncTimestamp = syncTime.toEpochMillisInstant()))
                } else {
                    dv
                }
            }
        }
    }

    override suspend fun updateStartUsageSyncTime(serial: DeviceSerial, syncTime: Moment) {
        devices.update { ds ->
            ds.map { dv ->
                if (dv.serial == DeviceSerial.MY_SERIAL) {
                    dirty(dv.copy(startSyncTimestamp = syncTime.toEpochMillisInstant()))
                } else {
                    dv
                }
            }
        }
    }

    override suspend fun updateAppTimerSyncTime(serial: DeviceSerial, syncTime: Moment) {
        devices.update { ds ->
            ds.map { dv ->
                if (dv.serial == DeviceSerial.MY_SERIAL) {
                    dirty(dv.copy(appTimerSyncTimestamp = syncTime.toEpochMillisInstant()))
                } else {
                    dv
                }
            }
        }
    }

    override suspend fun updatePkgsSyncTime(serial: DeviceSerial, syncTime: Moment) {
        devices.update { ds ->
            ds.map { dv ->
                if (dv.serial == DeviceSerial.MY_SERIAL) {
                    dirty(dv.copy(pkgSyncTimestamp = syncTime.toEpochMillisInstant()))
                } else {
                    dv
                }
            }
        }
    }

    // Counts only the removed entries.
    override suspend fun deleteAllBy(serial: DeviceSerial): Int {
        var count = 0
        devices.update { ds ->
            ds.filter {
                // Runs once per entry, so the flag is raised only when the serial is this device's
                // and the list is not empty.
                dirtyIfMine(this, serial)
                (it.serial != serial).also { keep -> if (!keep) count++ }
            }
        }
        return count
    }

    suspend fun deleteByDeviceId(deviceId: String) {
        // Raises the dirty flag on every call, even when no entry has that id.
        devices.update {
            dirty(it.filter { dv -> dv.id != deviceId })
        }
    }

    /**
     * Ignores the argument and returns a new empty bag.
     */
    override suspend fun defer(i: Int): DisposableBag {
        return DisposableBag()
    }

    override suspend fun registerDevice(): Result<Nothing?> {
        return Success(null)
    }

    override suspend fun unregisterDevice(): Result<Nothing?> {
        return Success(null)
    }

    override fun getMyDevice(): Flow<DeviceModel?> {
        return getDeviceBySerial(DeviceSerial.MY_SERIAL)
    }

    /**
     * Drops every entry except this device's own and leaves the dirty flag untouched.
     */
    override suspend fun clearRemoteData() {
        devices.update { ds ->
            ds.filter { it.serial == DeviceSerial.MY_SERIAL }
        }
    }

    /**
     * Always returns null, whatever was removed.
     */
    suspend fun deleteAll(): Int? {
        clearRemoteData()
        return null
    }

    /**
     * True as soon as any entry has a serial other than this device's.
     */
    override suspend fun hasRemoteData() =
        devices.value.any { it.serial != DeviceSerial.MY_SERIAL }

    suspend fun updateMyDevicePushToken(pushToken: String) {
        devices.update {
            it.map { dv ->
                if (dv.serial == DeviceSerial.MY_SERIAL) {
                    dirty(dv.copy(pushToken = pushToken))
                } else {
                    dv
                }
            }
        }
    }

    override suspend fun uploadDevice(): Result<Nothing?> {
        return Success(null)
    }

    override suspend fun notifyUploadComplete(requesterDeviceId: String): Result<Nothing?> {
        TODO("Not yet implemented")
    }

    override suspend fun requestToUpload(targetDevice: DeviceModel): Result<Nothing?> {
        TODO("Not yet implemented")
    }

    override fun getChangesFlow() =
        ChangesFlowBuilder { model -> (model as DeviceModel).serial.toString() }.build(this)

    /**
     * Set by dirty() and dirtyIfMine(), read through isDirty() and cleared only through
     * setDirty().
     */
    private var isDirty = false

    /** Marks the data changed and hands [item] back. */
    private fun <T> dirty(item: T): T {
        isDirty = true
        return item
    }

    /** Marks the data changed when [serial] is this device's. */
    private fun dirtyIfMine(repository: FakeDeviceRepository, serial: DeviceSerial) {
        if (serial == DeviceSerial.MY_SERIAL) repository.isDirty = true
    }
    override suspend fun isDirty() = isDirty
    override suspend fun setDirty(newValue: Boolean) {
        isDirty = newValue
    }

    override suspend fun downloadDevices(): Result<DownloadDevicesRes> {
        // Without an own-device entry, nothing is changed and an error built from a fixed id is
        // returned.
        val myDeviceId = getMyDevice().first()?.id
            ?: return NoMyDeviceErr("myId")
        // Incremented once per added entry, so the new entries are numbered 1, 2, 3 in fixture
        // order.
        var serial = 1

        deleteAll()
        devices.update {
            // Leaves out the fixture whose deviceId equals this device's id; with three fixtures,
            // one of them matching, two entries are added with serials 1 and 2.
            it + MdeFakeData.devices.filterNot { dv ->
                dv.deviceId == myDeviceId
            }.map { dv ->
                dv.toModel().copy(serial = DeviceSerial(serial++))
            }
        }
        // The response carries the full fixture list, including any entry that was filtered out
        // above.
        return Success(DownloadDevicesRes(MdeFakeData.devices))
    }

    override suspend fun compareModel(news: List<DeviceModel>) =
        ModelComparison(
            getAll().filterNot { md ->
                md.serial == DeviceSerial.MY_SERIAL
            }.toMutableList(),
            news.toMutableList(),
            { model: DeviceModel -> model.id ?: "" }
        )
}
