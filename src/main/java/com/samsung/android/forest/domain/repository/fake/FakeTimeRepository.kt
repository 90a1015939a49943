/*
 * Keeps the time zone id, the time zone change time, the boot time and the current time in state
 * flows, so tests can set and read them without a device clock. The getters read the latest value
 * with first, so they return at once. updateCurrentTime publishes the moment stored by setFakeNow,
 * while setCurrentTime publishes a given moment directly. Both values start at the time of
 * construction.
 */
package com.samsung.android.forest.domain.repository.fake

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.datetime.Moment
import repository.TimeTrackingRepository

class FakeTimeRepository : TimeTrackingRepository {

    private val timeZoneId = MutableStateFlow("")
    private val timeZoneChangedTime = MutableStateFlow(0L)
    private val systemBootTime = MutableStateFlow(0L)
    private val currentTime = MutableStateFlow(Moment.now(null))
    private var fakeNow = Moment.now(null)

    /**
     * The mutable flow itself is returned, so collectors see every later emit.
     */
    override fun getCurrentTime(): MutableStateFlow<Moment> = currentTime


    override suspend fun updateCurrentTime() {
        currentTime.emit(fakeNow)
    }

    override fun getTimeZoneChangedTime(): Flow<Long> = timeZoneChangedTime

    override suspend fun setTimeZoneChangedTime(time: Long) {
        this.timeZoneChangedTime.emit(time)
    }

    /**
     * Adds the difference atomically to the stored value, so 1000 shifted by -300 gives 700.
     */
    override suspend fun shiftTimeZoneChangedTime(timeDifference: Long) {
        this.timeZoneChangedTime.update { currentValue ->
            currentValue + timeDifference
        }
    }

    override suspend fun getTimeZoneId(): String = timeZoneId.first()

    override suspend fun setTimeZoneId(id: String) {
        this.timeZoneId.emit(id)
    }

    override suspend fun setSystemBootTime(time: Long) {
        systemBootTime.emit(time)
    }

    override suspend fun getSystemBootTime(): Long = systemBootTime.first()


    fun setFakeNow(now: Moment) {
        fakeNow = now
    }

    suspend fun setCurrentTime(time: Moment) {
        currentTime.emit(time)
    }
}
