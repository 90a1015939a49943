/*
 * Keeps walking events in one list that addEvent and addDummyEvent both append to and that
 * clearDummyEvents empties. getEvents filters the list by an inclusive time range. The onboarding
 * and dummy data answers are fixed, and their setters have no effect.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.WalkingEventRepository
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel

class FakeWalkingRepository : WalkingEventRepository {

    override suspend fun isOnboardingState(): Boolean = true
    override suspend fun setOnboardingState(isOnBoarding: Boolean) { }
    override fun isFeatureDeviceSupported() = true
    override fun isFeatureSupported() = true

    private val events = mutableListOf<WalkingEventModel>()

    fun addEvent(event: WalkingEventModel) {
        events.add(event)
    }

    override suspend fun getEvents(beginTime: Long, endTime: Long) = events.filter { it.time in beginTime..endTime }

    override suspend fun addDummyEvent(eventModel: WalkingEventModel) {
        events.add(eventModel)
    }

    override suspend fun clearDummyEvents() {
        // This also removes events added through addEvent, since both share the list.
        events.clear()
    }

    override suspend fun isDummyDataOn(): Boolean = false

    override suspend fun setDummyDataOn(isOn: Boolean) { }

}
