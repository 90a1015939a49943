package app.core

import app.devicesync.DeviceDownloader
import com.samsung.android.forest.domain.model.device.injectSerial
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.res.toModels
import device.sync.SyncDevicesUseCase
import repository.DeviceRepository
import result.Result

/**
 * Two unrelated jobs share this class; each constructor fixes which one an instance does.
 *
 * The instance of [getInstance] is the process-wide variable store of the push SDK: values that
 * live only as long as the process (the "variable" entries of its preference provider, as opposed
 * to the persisted ones), such as the message ids a running service is handling. Every access is
 * synchronized on it.
 *
 * An instance built over the device repository refreshes the account's device list and downloads
 * the data of the devices that were added or changed ([runSuspendUnregister]).
 */
class AppTaskHost(
    private val deviceRepository: DeviceRepository? = null,
    private val syncDevicesUseCase: SyncDevicesUseCase? = null,
    private val deviceDownloader: DeviceDownloader? = null,
) {
    private val booleans = HashMap<String, Boolean>()
    private val integers = HashMap<String, Int>()
    private val stringSets = HashMap<String, MutableSet<String>>()

    /** The stored value of key, or defaultValue when none was put. */
    @Synchronized
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = booleans[key] ?: defaultValue

    @Synchronized
    fun putBoolean(key: String, value: Boolean) {
        booleans[key] = value
    }

    /** The stored value of key, or defaultValue when none was put; the default comes first. */
    @Synchronized
    fun getInteger(defaultValue: Int, key: String): Int = integers[key] ?: defaultValue

    @Synchronized
    fun putInteger(value: Int, key: String) {
        integers[key] = value
    }

    /** Adds value to the set stored under key, creating the set on first use. */
    @Synchronized
    fun putStringSet(key: String, value: String) {
        stringSets.getOrPut(key) { HashSet() }.add(value)
    }

    /** Removes value from the set stored under key; an emptied set is dropped. */
    @Synchronized
    fun removeStringSet(key: String, value: String) {
        val set = stringSets[key] ?: return
        set.remove(value)
        if (set.isEmpty()) {
            stringSets.remove(key)
        }
    }

    /** A copy of the set stored under key, empty when there is none. */
    @Synchronized
    fun getStringSet2(key: String): Set<String> = HashSet(stringSets[key].orEmpty())

    /**
     * Downloads the account's device list (dropping the devices that left it), then the data of
     * every device that was added or changed compared with the list held before. A failed device
     * list ends the run with that failure.
     */
    suspend fun runSuspendUnregister(): Result<*> {
        val previousDevices = deviceRepository!!.getAll()
        val syncResult = syncDevicesUseCase!!.syncDevices()
        if (syncResult.isErr()) {
            return syncResult
        }
        // The stored devices keep their sync times (how far their data was downloaded), so the
        // list compared against is the server's, with the serials the stored devices carry.
        val serverDevices = (syncResult.value as DownloadDevicesRes).toModels().injectSerial(deviceRepository.getAll())
        return deviceDownloader!!.downloadAllData(previousDevices, serverDevices)
    }

    companion object {
        private var instance: AppTaskHost? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppTaskHost {
            return instance ?: AppTaskHost().also { instance = it }
        }
    }
}
