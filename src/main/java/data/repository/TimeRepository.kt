package data.repository

import app.datetime.Moment
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.TimeKey
import repository.TimeTrackingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

/**
 * Repository handling time-related operations.
 * Manages system boot time, time zone updates,
 * and retrieving the current time.
 */
internal class TimeRepository(
    private val persistenceDataSource: PersistenceDataSource,
) : TimeTrackingRepository {

    /**
     * Retrieves the system boot time.
     *
     * @return The system boot time in milliseconds.
     */
    override suspend fun getSystemBootTime(): Long {
        return persistenceDataSource.loadValue(TimeKey.SYSTEM_BOOT_TIME)
    }

    /**
     * Sets the system boot time.
     *
     * @param bootTime The boot time in milliseconds to save.
     */
    override suspend fun setSystemBootTime(bootTime: Long) {
        persistenceDataSource.write(TimeKey.SYSTEM_BOOT_TIME, bootTime)
    }

    /**
     * Gets the last recorded time zone ID.
     *
     * @return The current time zone ID as a String (e.g., "Asia/Seoul", "GMT+09:00").
     */
    override suspend fun getTimeZoneId(): String {
        return persistenceDataSource.loadValue(TimeKey.TIMEZONE_ID)
    }

    /**
     * Sets the time zone ID.
     *
     * @param zoneId The time zone ID to save.
     */
    override suspend fun setTimeZoneId(zoneId: String) {
        persistenceDataSource.write(TimeKey.TIMEZONE_ID, zoneId)
    }

    /**
     * Updates the timezone changed time by the given delta.
     *
     * This operation is protected by a mutex to ensure atomic modification.
     *
     * @param deltaTimeInMillis Time difference in milliseconds to apply.
     */
    override suspend fun shiftTimeZoneChangedTime(deltaTimeInMillis: Long) {
        // Shares its lock with setTimeZoneChangedTime, so the read and the write below cannot
        // interleave with another write.
        timeZoneChangedMutex.withLock {
            val changedTime = getTimeZoneChangedTime().first()
            // A value of zero or less means no change time is recorded, and it is left untouched.
            // For example, 10000 shifted by -3000 stores 7000.
            if (changedTime > 0) {
                persistenceDataSource.write(TimeKey.TIMEZONE_CHANGED_TIME, changedTime + deltaTimeInMillis)
            }
        }
    }

    override suspend fun setTimeZoneChangedTime(changedTime: Long) {
        timeZoneChangedMutex.withLock {
            persistenceDataSource.write(TimeKey.TIMEZONE_CHANGED_TIME, changedTime)
        }
    }

    override fun getTimeZoneChangedTime(): Flow<Long> {
        return persistenceDataSource.observe(TimeKey.TIMEZONE_CHANGED_TIME)
    }

    private val currentTimeMutex = Mutex()

    /**
     * Updates the current time only if it differs significantly from the system time.
     * This prevents unnecessary state emissions due to minor differences.
     *
     * This operation is protected by a mutex to ensure atomic modification.
     */
    override suspend fun updateCurrentTime() {
        // The lock keeps the compare-and-emit step atomic, so two callers cannot both pass the
        // check on the same old value.
        currentTimeMutex.withLock {
            val now = Moment.now()

            val last = currentTimeState.value.toEpochMillisInstant()
            // abs also catches a clock that moved backwards. With last at 10000, a now of 11500
            // emits nothing, while 12500 emits. A gap of exactly 2000 does not emit.
            if (abs(last - now.toEpochMillisInstant()) > DEFAULT_VALIDITY) {
                LogHelper.infoTagged("TimeRepositoryImpl", "updateCurrentTime : $now")
                currentTimeState.emit(now)
            }
        }
    }

    private val timeZoneChangedMutex = Mutex()

    /**
     * Seeded with the construction time, so collectors always get a value at once.
     */
    private val currentTimeState = MutableStateFlow(Moment.now())

    /**
     * Observes the current time as a flow, updating only when significant changes occur in system time.
     *
     * This avoids noisy or unnecessary updates and ensures meaningful updates only.
     *
     * @return A flow emitting updated [Moment] instances when system time changes beyond a threshold.
     */
    override fun getCurrentTime(): Flow<Moment> = currentTimeState

    private companion object {
        /**
         * Threshold in milliseconds.
         */
        const val DEFAULT_VALIDITY = 2 * 1000L
    }
}
