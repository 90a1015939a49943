/*
 * Declares the usage event store for each device serial. Suspend calls insert, read, delete and
 * shift events, and exchange them with the server for a DeviceModel over a Moment range. Flow
 * calls return the last event time, the usage start time and the dummy-event flag.
 */
package repository

import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.domain.res.UploadUsageDataRes

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow
import result.Result
import com.samsung.android.forest.domain.model.usage.UsageEventModel

import com.samsung.android.forest.domain.model.device.DeviceModel
import app.datetime.Moment

interface UsageEventRepository : SyncableDao {
    suspend fun deleteUsageEvents(serial: DeviceSerial): Int

    /**
     * Returns nothing, while deleteUsageEventsWithin returns an Int.
     */
    suspend fun deleteUsageEventsOutsideRange(serial: DeviceSerial, start: Moment, end: Moment)

    suspend fun deleteUsageEventsWithin(serial: DeviceSerial, start: Moment, end: Moment): Int

    suspend fun downloadUsageEvents(model: DeviceModel, start: Moment, end: Moment): Result<DownloadUsageDataRes>

    /**
     * Unlike getUsageEvents, it takes no serial and returns nothing.
     */
    suspend fun fetchUsageEvents(start: Moment, end: Moment, pkgNames: Set<String>)

    fun getLastEventTime(serialNumber: DeviceSerial): Flow<Moment?>

    suspend fun getUsageEvents(serial: DeviceSerial, start: Moment, end: Moment, pkgNames: Set<String>): List<UsageEventModel>

    fun getUsageStartTime(): Flow<Long>

    suspend fun insertUsageEvents(serial: DeviceSerial, list: List<UsageEventModel>)

    fun isDummyUsageEventEnabled(): Flow<Boolean>

    suspend fun setDummyUsageEventEnabled(value: Boolean)

    suspend fun setUsageStartTime(value: Long)

    /**
     * Applies a Long diff to the stored event timestamps of one serial; shiftUsageStartTime takes
     * the same kind of diff for the start time.
     */
    suspend fun shiftUsageEventTimestamp(deviceSerial: DeviceSerial, diff: Long)

    suspend fun shiftUsageStartTime(diff: Long)

    suspend fun uploadUsageEvents(model: DeviceModel, start: Moment, end: Moment, pkgNames: Set<String>): Result<UploadUsageDataRes>
}
