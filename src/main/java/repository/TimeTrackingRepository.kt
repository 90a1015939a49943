package repository

import kotlinx.coroutines.flow.Flow
import app.datetime.Moment

interface TimeTrackingRepository {
    fun getCurrentTime(): Flow<Moment>
    suspend fun getSystemBootTime(): Long
    fun getTimeZoneChangedTime(): Flow<Long>
    suspend fun getTimeZoneId(): String
    suspend fun setSystemBootTime(bootTime: Long)
    suspend fun setTimeZoneChangedTime(changedTime: Long)
    suspend fun setTimeZoneId(zoneId: String)
    /**
     * Shifts the stored time-zone change time by millis instead of replacing it the way
     * setTimeZoneChangedTime does.
     */
    suspend fun shiftTimeZoneChangedTime(deltaTimeInMillis: Long)
    suspend fun updateCurrentTime()
}
