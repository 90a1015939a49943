/*
 * Keeps device usage events in the local database and syncs them with a remote service. Events are
 * read from the database, from the framework data source, or from both, and are then stored back
 * through the DAO. Remote data is downloaded and uploaded in whole UTC days. Local writes hand
 * their results to onLocalChanged or onLocalChangedBy from the DirtyTrackingRepository parent, and
 * uploads use isDirty and setDirty from that parent. A mutex serializes the snapshot reads and the
 * timestamp updates, and an atomic flag lets only one upload run at a time.
 */
package data.repository

import android.os.Build
import app.apptimer2.MultiPurposeAdapter
import app.dao.UsageEventsDao
import app.datetime.Moment
import app.forest.mapper.toEntity
import app.forest.mapper.toModel
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.UsageKey
import result.Result
import app.dao.*
import forest.mapper.ModelMapper
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSource
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.domain.res.UploadUsageDataRes
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.res.toUsageChunk
import com.samsung.android.forest.domain.resp.LocalDbErr
import com.samsung.android.forest.domain.resp.NoDirtyData
import com.samsung.android.forest.domain.resp.NoNeedToUpload
import repository.UsageEventRepository
import errors.missingFieldErr
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.loader.ClosableJobRunner
import kotlin.collections.listOf
import usage.UsageEventDataSource
import java.util.concurrent.atomic.AtomicBoolean

class UsageEventRepositoryImpl(
    private val scope: CoroutineDispatcher,
    private val usageEventsDao: UsageEventsDao,
    private val usageEventFwDataSource: UsageEventDataSource,
    persistenceDataSource: PersistenceDataSource,
    private val remoteDataSource: MdeRemoteDataSource,
    private val deviceInfoProvider: MultiPurposeAdapter,
) : DirtyTrackingRepository<UsageEventsEntity, UsageEventModel>(
    usageEventsDao, ModelMapper.usageEventMapper, persistenceDataSource, UsageKey.IS_LOCAL_CHANGED
), UsageEventRepository {
    /**
     * Guards getEventsFromDb, updateUsageStartTimeFromFirstEvent, shiftUsageEventTimestamp and
     * shiftUsageStartTime. A kotlinx Mutex is not reentrant, so code that already holds it must
     * not call another of these methods.
     */
    private val mutex = Mutex()

    /**
     * Set by compareAndSet when uploadUsageEvents starts and cleared on every exit, so a second
     * concurrent caller gets NoNeedToUpload.
     */
    private val isUploading = AtomicBoolean(false)

    /**
     * Sets the usage start time to the first event of the last 28 days found in the local database
     * or in the framework, falling back to the start of that range.
     */
    private suspend fun updateUsageStartTimeFromFirstEvent() = mutex.withLock {
        LogHelper.debug(TAG, "updateUsageStartTimeFromFirstEvent start")
        val now = Moment.now(null).epochMillis
        // Midnight today minus 28 days. This is both the lower bound of the search and the
        // fallback value when neither source has an event.
        var startTime = Moment.startOfToday().plusDays(-28).epochMillis
        val localDbFirstEvent =
            usageEventsDao.getFirstEventTime(DeviceSerial.MY_SERIAL, startTime, now).firstOrNull()
        val fwFirstEvent = usageEventFwDataSource.getFirstEventTime(startTime, now)

        // Takes the earlier of the two first events, for example database 1000 and framework 900
        // give 900.
        if ((null != localDbFirstEvent) && (null != fwFirstEvent)) {
            startTime = Math.min(localDbFirstEvent, fwFirstEvent)
        } else if (null != localDbFirstEvent) {
            startTime = localDbFirstEvent
        } else if (null != fwFirstEvent) {
            startTime = fwFirstEvent
        }

        onLocalChanged(setUsageStartTime(startTime))
        LogHelper.debug(TAG, "updateUsageStartTimeFromFirstEvent end")
    }

    /** Events of [serial] stored in the local database within the range, limited to [pkgNames]. */
    private suspend fun getEventsFromDb(
        serial: DeviceSerial, start: Moment, end: Moment, pkgNames: Set<String>
    ): List<UsageEventModel> = mutex.withLock {
        LogHelper.debug(TAG, "getEventsFromDb start. [$start ~ $end]")
        // first() takes one snapshot of the observed timeframe instead of following later changes.
        // The package filter and the mapping below run after the lock is released.
        usageEventsDao.observeTimeframe(serial, start.epochMillis, end.epochMillis)
            .first()
            .also {
                LogHelper.debug(TAG, "getEventsFromDb end")
            }
    }.filter { it.pkgName in pkgNames }
        .map { it.toModel() }

    /**
     * Events stored in the local database, followed by the framework's events recorded after the last stored one.
     */
    private suspend fun collectUsageEvents(
        start: Moment, end: Moment, pkgNames: Set<String>
    ): List<UsageEventModel> {
        // Recent ranges are read from the framework only, unless dummy data is in use
        val dbEvents =
            if (!isDummyUsageEventEnabled().first() && start.durationToNow().toDays() < 9L) emptyList()
            else getEventsFromDb(DeviceSerial.MY_SERIAL, start, end, pkgNames)

        // With no stored events this is -1, so fwStart falls back to start. The last list element
        // is taken as the latest stored event.
        val lastEventTime = dbEvents.lastOrNull()?.eventTime?.epochMillis ?: -1L
        // Example: the last stored event is at 5000 and start is 1000, so the framework is queried
        // from 5001. Events already in the database are not read again.
        val fwStart = Math.max(lastEventTime + 1L, start.epochMillis)
        // A null value from the framework query gives an empty list.
        val fwEvents = usageEventFwDataSource.queryUsageEvents(fwStart, end.epochMillis, pkgNames).value
            ?.map { event -> usageEventFwDataSource.toUsageEventModel(event) }
            ?: emptyList()
        return dbEvents + fwEvents
    }

    /** Runs [block]; a failure is rethrown on eng/userdebug builds, otherwise logged and [default] is returned. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <T> safeExecute(default: T, block: () -> T): T {
        // Catches every Throwable from block, including exceptions thrown inside suspend calls of
        // the inlined lambda.
        val result = try {
            Result.success(block())
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val ex = result.ex
        if (ex != null) {
            val buildType = Build.TYPE
            // Development builds rethrow, so failures show up there. Other builds only log the
            // failure.
            if (buildType == "eng" || buildType == "userdebug") {
                throw ex
            }
            LogHelper.error("SafeExecute", " * * * $javaClass occurs Exception during execution!")
            ex.printStackTrace()
        }
        // The value is cast unchecked to T. Callers pass a default of the same type as the block
        // result.
        return if (!result.isErr) result.value as T else default
    }

    override suspend fun clearRemoteData() {
        ClosableJobRunner(listOf(this)).use {
            safeExecute(Unit) {
                usageEventsDao.clearRemoteData(DeviceSerial.MY_SERIAL)
            }
        }
    }

    override suspend fun hasRemoteData(): Boolean = usageEventsDao.hasRemoteData(DeviceSerial.MY_SERIAL)

    /**
     * The DAO returns the deleted count, which goes through onLocalChangedBy. A swallowed failure
     * returns 0.
     */
    override suspend fun deleteAllBy(serial: DeviceSerial): Int = safeExecute(0) {
        onLocalChangedBy(usageEventsDao.deleteAllBy(serial), serial)
    }

    /**
     * Uses the same DAO call and the same failure default as deleteAllBy.
     */
    override suspend fun deleteUsageEvents(serial: DeviceSerial): Int = safeExecute(0) {
        onLocalChangedBy(usageEventsDao.deleteAllBy(serial), serial)
    }

    override suspend fun deleteUsageEventsOutsideRange(
        serial: DeviceSerial, start: Moment, end: Moment
    ) {
        safeExecute(Unit) {
            // Removes the events of serial outside [start, end] and reports the change for that
            // serial.
            onLocalChangedBy(
                usageEventsDao.deleteOutsideRange(serial, start.epochMillis, end.epochMillis), serial
            )
        }
    }

    override suspend fun deleteUsageEventsWithin(
        serial: DeviceSerial, start: Moment, end: Moment
    ): Int = safeExecute(0) {
        onLocalChangedBy(
            usageEventsDao.deleteWithinRange(serial, start.epochMillis, end.epochMillis), serial
        )
    }

    override suspend fun downloadUsageEvents(
        model: DeviceModel, start: Moment, end: Moment
    ): Result<DownloadUsageDataRes> {
        // Both fields are required before any network call. A missing one returns a missing-field
        // error.
        val deviceId = model.id ?: return missingFieldErr("id")
        val serial = model.serial ?: return missingFieldErr("serial")

        val startAtUtc0 = start.toUtc().startOfDay()
        // round the end up to the next UTC day boundary
        var endAtUtc0 = end.toUtc().startOfDay()
        // Example: an end at 10:30 UTC on day D becomes 00:00 UTC on D+1. An end exactly at
        // midnight stays as it is.
        if (endAtUtc0.isBefore(end)) {
            endAtUtc0 = endAtUtc0.addDays(1)
        }
        LogHelper.info(
            TAG,
            "start[${start.epochMillis} --> ${startAtUtc0.toLocalDateTime()}(UTC)] end[${end.epochMillis} --> ${endAtUtc0.toLocalDateTime()}(UTC)]"
        )

        val res = remoteDataSource.downloadUsageData(deviceId, startAtUtc0, endAtUtc0)
        // nothing to store when the request failed or brought no data
        if (res.logIfErr() || res.value == null) {
            return res
        }
        // The serial value is passed to toModels for the converted events.
        val usageEvents = (res.value!! as DownloadUsageDataRes).usages.toModels(serial.value)

        ClosableJobRunner(listOf(this)).use {
            // The downloaded window is deleted before the insert, so a repeated download replaces
            // the stored copy of those days. A negative count returns LocalDbErr instead of
            // inserting.
            if (deleteUsageEventsWithin(serial, startAtUtc0, endAtUtc0) >= 0) {
                insertUsageEvents(serial, usageEvents)
            } else {
                return LocalDbErr<DownloadUsageDataRes>(Exception("local db delete error")).log()
            }
        }
        return res
    }

    override suspend fun fetchUsageEvents(
        start: Moment, end: Moment, pkgNames: Set<String>
    ) {
        // Runs on the injected dispatcher. Collected events are always stored under this device's
        // own serial.
        withContext(scope) {
            insertUsageEvents(DeviceSerial.MY_SERIAL, collectUsageEvents(start, end, pkgNames))
        }
    }

    override fun getLastEventTime(serialNumber: DeviceSerial): Flow<Moment?> =
        usageEventsDao.getLastEventTime(serialNumber)

    /**
     * Unlike collectUsageEvents, this reads only the database, for any serial.
     */
    override suspend fun getUsageEvents(
        serial: DeviceSerial, start: Moment, end: Moment, pkgNames: Set<String>
    ): List<UsageEventModel> = withContext(scope) {
        getEventsFromDb(serial, start, end, pkgNames)
    }

    /**
     * A stored 0 means unset. It triggers updateUsageStartTimeFromFirstEvent and is filtered out,
     * so collectors only ever receive nonzero start times.
     */
    override fun getUsageStartTime(): Flow<Long> =
        persistenceDataSource.getFlow<Long>(UsageKey.USAGE_START_TIME)
            .onEach { startTime ->
                if (startTime == 0L) {
                    updateUsageStartTimeFromFirstEvent()
                }
            }
            .filter { it != 0L }

    override suspend fun insertUsageEvents(
        serial: DeviceSerial, list: List<UsageEventModel>
    ) {
        safeExecute(Unit) {
            // Each model is converted with the target serial. The DAO result is reported for that
            // serial.
            onLocalChangedBy(
                usageEventsDao.insertUsageEvents(list.map { it.toEntity(serial) }), serial
            )
        }
    }

    override fun isDummyUsageEventEnabled(): Flow<Boolean> =
        persistenceDataSource.getFlow(UsageKey.IS_DUMMY_DATA_CREATED)

    override suspend fun setDummyUsageEventEnabled(value: Boolean) {
        persistenceDataSource.write(UsageKey.IS_DUMMY_DATA_CREATED, value)
    }

    override suspend fun setUsageStartTime(value: Long) {
        LogHelper.info(TAG, "setUsageStartTime $value")
        // The change is logged and also recorded through deviceInfoProvider before it is
        // persisted.
        deviceInfoProvider.record(TAG, "setUsageStartTime $value")
        persistenceDataSource.write(UsageKey.USAGE_START_TIME, value)
    }

    override suspend fun shiftUsageEventTimestamp(
        serial: DeviceSerial, shift: Long
    ) = mutex.withLock {
        LogHelper.debug(TAG, "shiftUsageEventTimestamp start. $shift")
        safeExecute(Unit) {
            usageEventsDao.shiftTimestamp(serial, shift)
        }
        LogHelper.debug(TAG, "shiftUsageEventTimestamp end")
    }

    override suspend fun shiftUsageStartTime(value: Long) = mutex.withLock {
        // Example: a stored 1000 shifted by 500 becomes 1500. A stored 0 is left unchanged.
        val currentUsageStartTime =
            (persistenceDataSource.read(UsageKey.USAGE_START_TIME) as Number).toLong()
        // an unset start time stays unset
        if (currentUsageStartTime != 0L) {
            persistenceDataSource.write(UsageKey.USAGE_START_TIME, currentUsageStartTime + value)
        }
    }

    override suspend fun uploadUsageEvents(
        model: DeviceModel, start: Moment, end: Moment, pkgNames: Set<String>
    ): Result<UploadUsageDataRes> {
        val deviceId = model.id ?: return missingFieldErr("id")

        // Only the caller that flips false to true proceeds. Other callers return at once without
        // touching the flag.
        if (!isUploading.compareAndSet(false, true)) {
            return NoNeedToUpload<UploadUsageDataRes>(null).log()
        }
        try {
        // When nothing is dirty, the upload is skipped before any events are read.
        if (!isDirty()) {
            LogHelper.info(TAG, "skip uploading usageData. it's not dirty at all!")
            isUploading.set(false)
            return NoDirtyData<UploadUsageDataRes>(null).log()
        }

        val uploadTimeWindowStart = start.toUtc().startOfDay()
        // round the end up to the next UTC day boundary
        var uploadTimeWindowEnd = end.toUtc().startOfDay()
        // Same day-rounding as in downloadUsageEvents, so both directions work on whole UTC days.
        if (uploadTimeWindowEnd.isBefore(end)) {
            uploadTimeWindowEnd = uploadTimeWindowEnd.addDays(1)
        }
        LogHelper.info(
            TAG,
            "start[${start.epochMillis} --> ${uploadTimeWindowStart.toLocalDateTime()}(UTC)] end[${end.epochMillis} --> ${uploadTimeWindowEnd.toLocalDateTime()}(UTC)]"
        )

        // group the events per UTC day and remember the latest event time
        val dailyUnsyncedEvents = HashMap<String, ArrayList<DownloadUsageDataRes.Companion.UsageItem>>()
        // Starts at epoch 0. After the loop it holds the latest event time, which is sent as the
        // sync timestamp.
        var uploadSyncedTimestamp = Moment.ofEpochMillis(0L)
        for (event in collectUsageEvents(uploadTimeWindowStart, uploadTimeWindowEnd, pkgNames)) {
            if (event.eventTime > uploadSyncedTimestamp) {
                uploadSyncedTimestamp = event.eventTime
            }
            // The key is the string form of the event's UTC start of day, so events of one UTC day
            // share a list.
            val day = Moment.utcStartOfDay(event.eventTime.epochMillis).toLocalDateTime().toString()
            dailyUnsyncedEvents.computeIfAbsent(day) { ArrayList() }
                .add(DownloadUsageDataRes.Companion.UsageItem(event))
        }

        // No events in the window means there is nothing to send, so the dirty mark is cleared.
        if (dailyUnsyncedEvents.isEmpty()) {
            setDirty(false)
            isUploading.set(false)
            return NoDirtyData<UploadUsageDataRes>(null).log()
        }

        LogHelper.info(TAG, "usageData syncTimestamp[$uploadSyncedTimestamp]")
        // Sends the per-day chunks together with the latest event time in epoch milliseconds.
        val res = remoteDataSource.uploadUsageData(
            deviceId,
            UploadUsageDataDto(dailyUnsyncedEvents.toUsageChunk(), uploadSyncedTimestamp.epochMillis)
        )
        isUploading.set(false)
        // The dirty mark is cleared only on success, so a failed upload leaves the data dirty for
        // a later attempt.
        if (!res.logIfErr()) {
            setDirty(false)
        }
        return res
        } finally {
            // Resets the flag on every exit path, including exceptions thrown by
            // collectUsageEvents or the remote call.
            isUploading.set(false)
        }
    }

    companion object {
        /**
         * Log tag, also used as the label when the start time is recorded through
         * deviceInfoProvider.
         */
        private const val TAG = "UsageEventRepositoryImpl"
    }
}
