/*
 * Holds sleeping events added through addEvent and always reports the feature as supported.
 * getEvents returns the stored events whose time falls in the range.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.TorneTixFeatureRepository
import com.samsung.android.forest.domain.model.tornetix.SleepingEventModel

class FakeSleepingRepository : TorneTixFeatureRepository {

    private val events = mutableListOf<SleepingEventModel>()

    fun addEvent(event: SleepingEventModel) {
        events.add(event)
    }

    override fun isFeatureDeviceSupported() = true
    override fun isFeatureSupported() = true
    /**
     * Both bounds are inclusive, so an event at time 100 is returned for beginTime 100 and endTime
     * 100.
     */
    override suspend fun getEvents(beginTime: Long, endTime: Long) = events.filter { it.time in beginTime..endTime }

}
