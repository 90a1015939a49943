/*
 * Keeps driving events in one in-memory list. addEvent and addDummyEvent both add to it,
 * clearDummyEvents empties it, and getEvents filters it by time. The dummy-data and onboarding
 * setters store nothing, so isDummyDataOn always returns false, isOnboardingState always returns
 * true, and both feature checks return true.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import repository.DrivingEventRepository

class FakeDrivingRepository : DrivingEventRepository{

    override suspend fun setDummyDataOn(isOn: Boolean) {
        /* nothing to do */
    }

    override suspend fun isDummyDataOn(): Boolean {
        return false
    }

    override suspend fun setOnboardingState(isOnBoarding: Boolean) {
        /* nothing to do */
    }

    override suspend fun isOnboardingState(): Boolean {
        return true
    }

    override suspend fun getEvents(beginTime: Long, endTime: Long): List<DrivingEventModel> {
        val filteredList = mutableListOf<DrivingEventModel>()
        events.forEach { event ->
            if (event.time in beginTime..endTime) {
                filteredList.add(event)
            }
        }
        return filteredList
    }

    override fun isFeatureSupported(): Boolean =
        true
    override fun isFeatureDeviceSupported(): Boolean =
        true

    override suspend fun addDummyEvent(eventModel: DrivingEventModel) {
        events.add(eventModel)
    }

    override suspend fun clearDummyEvents() {
        // Removes every event, including those added through addEvent, not just dummy ones.
        events.clear()
    }

    fun addEvent(event: DrivingEventModel) {
        events.add(event)
    }

    private val events = mutableListOf<DrivingEventModel>()
}
