/*
 * Keeps usage events in memory, as one mutable list per device serial, to implement
 * UsageEventRepository without storage or network. Test helpers and the overridden methods write
 * those lists through getEvents, and most writes pass through dirty so that isDirty records a
 * change until setDirty clears it. A second list, eventsInFw, is filled separately and copied into
 * the local device's list by fetchUsageEvents. The dummy flag and the usage start time are
 * MutableStateFlows, so collectors see each new value. Parceling writes and reads nothing, so an
 * unparceled instance starts empty.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.UsageEventRepository
import response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import app.datetime.Moment
import app.disposable.DisposableBag
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.domain.res.UploadUsageDataRes
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.Success
import kotlinx.coroutines.runBlocking

class FakeUsageEventRepository() : UsageEventRepository, Parcelable {
    /**
     * Set by the event-mutating methods through dirty and cleared only by setDirty;
     * clearRemoteData and the flow setters leave it unchanged.
     */
    var isDirty = false

    var usageEventList: MutableMap<DeviceSerial, MutableList<UsageEventModel>> =
        mutableMapOf()

    var isDummy: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * 0L means no start time has been set, which shiftUsageStartTime relies on.
     */
    var usageStartTime: MutableStateFlow<Long> = MutableStateFlow(0L)

    /**
     * Filled only by addFwUsageEvent and read only by fetchUsageEvents, which copies from it
     * without removing anything.
     */
    val eventsInFw = mutableListOf<UsageEventModel>()

    /** Marks the repository dirty and hands the value back. */
    private fun <T> dirty(value: T): T {
        isDirty = true
        return value
    }

    override fun getUsageStartTime(): Flow<Long> = usageStartTime

    /**
     * Creates an empty entry on first access, so even a read such as getUsageEvents for a foreign
     * serial adds a key, and hasRemoteData then returns true.
     */
    private fun getEvents(serial: DeviceSerial) =
        usageEventList.getOrPut(serial, { mutableListOf() })

    fun addFwUsageEvent(events: List<UsageEventModel>) {
        eventsInFw.addAll(events)
    }

    fun addUsageEvent(
        eventTime: Moment,
        eventType: Int,
        pkgName: String = "package1",
        deviceSerial: DeviceSerial = DeviceSerial.MY_SERIAL,
    ) {
        // The value returned by dirty is discarded, so the only effect is setting isDirty.
        runBlocking { dirty(this) }
        getEvents(deviceSerial).add(
            UsageEventModel(
                eventTime = eventTime,
                instanceId = 0,
                eventType = eventType,
                pkgName = pkgName,
            ),
        )
    }

    fun addUsageEvents(
        event: List<UsageEventModel>,
        deviceSerial: DeviceSerial = DeviceSerial.MY_SERIAL,
    ) {
        runBlocking { dirty(this) }
        getEvents(deviceSerial).addAll(event)
    }

    /**
     * mutableMapOf keeps serials in insertion order, so events come out grouped by serial in that
     * order.
     */
    suspend fun getAll(): List<UsageEventModel> = usageEventList.values.flatten()

    /**
     * Emits a single snapshot when collected and never updates afterwards.
     */
    fun getAllAsFlow(): Flow<List<UsageEventModel?>> = flow {
        emit(usageEventList.values.flatten())
    }

    suspend fun deleteAllUsageEvents() {
        usageEventList.clear()
        dirty(Unit)
    }

    override suspend fun deleteUsageEvents(serial: DeviceSerial): Int {
        // The size is read before removal, and it is 0 when the serial has no entry.
        val size = usageEventList[serial]?.size ?: 0
        dirty(usageEventList.remove(serial))
        return size
    }

    override suspend fun insertUsageEvents(serial: DeviceSerial, events: List<UsageEventModel>) {
        dirty(getEvents(serial).addAll(events))
    }

    override suspend fun getUsageEvents(
        serial: DeviceSerial,
        startTime: Moment,
        endTime: Moment,
        targetPkgs: Set<String>,
    ): List<UsageEventModel> = getEvents(serial)
        .filter {
            // Start is inclusive and end is exclusive: with start 1000 and end 2000, an event at
            // 1999 matches and one at 2000 does not. Matches are sorted by time whatever their
            // insertion order.
            it.eventTime.toEpochMillisInstant() in startTime.toEpochMillisInstant() until endTime.toEpochMillisInstant() &&
                it.pkgName in targetPkgs
        }
        .sortedBy { it.eventTime }

    override suspend fun deleteUsageEventsWithin(
        serial: DeviceSerial,
        startTime: Moment,
        endTime: Moment,
    ): Int {
        val targetModels = getEvents(serial)
        val isEventWithin = { it: UsageEventModel ->
            it.eventTime.compareInstant(startTime) >= 0 &&
                it.eventTime.compareInstant(endTime) < 0
        }
        // removeIf only reports whether something was removed, and isDirty is set either way. The
        // return value is a fixed 1, not the number of events removed.
        val removed = targetModels.removeIf(isEventWithin)
        dirty(removed)
        return 1
    }

    override suspend fun deleteUsageEventsOutsideRange(
        serial: DeviceSerial,
        startTime: Moment,
        endTime: Moment,
    ) {
        val targetModels = getEvents(serial)
        // This keeps events with startTime <= t <= endTime, so endTime is inclusive here but
        // exclusive in deleteUsageEventsWithin.
        val isEventOutsideRange = { it: UsageEventModel ->
            it.eventTime.compareInstant(startTime) < 0 ||
                it.eventTime.compareInstant(endTime) > 0
        }
        dirty(targetModels.removeIf(isEventOutsideRange))
    }

    override suspend fun deleteAllBy(serial: DeviceSerial): Int {
        // deleteUsageEvents already marks the repository dirty. The count it returns is ignored,
        // and 1 is returned instead.
        dirty(deleteUsageEvents(serial))
        return 1
    }

    suspend fun deleteAll(): Int {
        deleteAllUsageEvents()
        return 1
    }

    override suspend fun setDummyUsageEventEnabled(enabled: Boolean) {
        isDummy.emit(enabled)
    }

    override fun isDummyUsageEventEnabled() = isDummy

    override suspend fun setUsageStartTime(startTime: Long) {
        usageStartTime.emit(startTime)
    }

    override suspend fun fetchUsageEvents(
        startTime: Moment,
        endTime: Moment,
        targetPkgs: Set<String>,
    ) {
        // Always writes to MY_SERIAL. Because eventsInFw is not drained, fetching an overlapping
        // range twice adds the same events twice.
        val list = getEvents(DeviceSerial.MY_SERIAL)
        list.addAll(
            dirty(
                eventsInFw.filter {
                    it.pkgName in targetPkgs &&
                        it.eventTime.toEpochMillisInstant() in startTime.toEpochMillisInstant() until endTime.toEpochMillisInstant()
                },
            ),
        )
    }

    /**
     * Computed at collection time, and it emits null when the serial has no events.
     */
    override fun getLastEventTime(serial: DeviceSerial): Flow<Moment?> = flow {
        emit(
            getEvents(serial)
                .maxByOrNull { it.eventTime }
                ?.eventTime,
        )
    }

    override suspend fun downloadUsageEvents(
        device: DeviceModel,
        startTime: Moment,
        endTime: Moment,
    ): Result<DownloadUsageDataRes> {
        // A device without a serial gets NoDeviceInfoErr before anything is inserted. Each
        // successful call appends MdeFakeData.usages again.
        val serial = device.serial ?: return NoDeviceInfoErr("serial")
        insertUsageEvents(serial, MdeFakeData.usages.toModels(serial.value))
        return Success(
            DownloadUsageDataRes(
                Moment.now().toEpochMillisInstant(),
                usages = MdeFakeData.usages,
            ),
        )
    }

    override suspend fun uploadUsageEvents(
        device: DeviceModel,
        startTime: Moment,
        endTime: Moment,
        targetPkgs: Set<String>,
    ): Result<UploadUsageDataRes> {
        // Sends nothing and changes no state, not even isDirty.
        return Success(
            UploadUsageDataRes(
                Moment.now().toEpochMillisInstant(),
            ),
        )
    }

    override suspend fun shiftUsageEventTimestamp(
        serial: DeviceSerial,
        timeDifference: Long,
    ) {
        val events = getEvents(serial)
        // The shifted copies are built before the clear, and the same list object is refilled so
        // the map entry stays the same. For example, an event at 5000 with a difference of -1000
        // becomes 4000.
        val shiftedEvents = events.map {
            it.copy(
                eventTime = it.eventTime.plusMillis(timeDifference),
            )
        }.toMutableList()
        events.clear()
        dirty(events.addAll(shiftedEvents))
    }

    override suspend fun shiftUsageStartTime(timeDifference: Long) {
        // For example, 10000 with a difference of 500 becomes 10500, while an unset 0 stays 0.
        usageStartTime.update { startTime ->
            if (startTime != 0L) {
                startTime + timeDifference
            } else {
                startTime
            }
        }
    }

    override suspend fun clearRemoteData() {
        // Replaces the map with a new one that holds only the MY_SERIAL entry.
        usageEventList = usageEventList
            .filter { it.key == DeviceSerial.MY_SERIAL }
            .toMutableMap()
    }

    override suspend fun hasRemoteData(): Boolean =
        usageEventList.filterKeys { it != DeviceSerial.MY_SERIAL }.isNotEmpty()

    override suspend fun isDirty(): Boolean {
        return isDirty
    }

    override suspend fun setDirty(newValue: Boolean) {
        isDirty = newValue
    }

    /**
     * The deferred argument is ignored, and a new empty bag is returned.
     */
    override suspend fun defer(deferred: Int): DisposableBag = DisposableBag()

    //region Parcelable
    constructor(parcel: Parcel) : this()

    /**
     * Nothing is written, and the parcel constructor reads nothing, so no events or flags survive
     * parceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FakeUsageEventRepository> {
        override fun createFromParcel(parcel: Parcel): FakeUsageEventRepository =
            FakeUsageEventRepository(parcel)

        override fun newArray(size: Int): Array<FakeUsageEventRepository?> = arrayOfNulls(size)
    }
    //endregion Parcelable
}
