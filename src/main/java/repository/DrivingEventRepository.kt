package repository

import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel

interface DrivingEventRepository {
    fun isFeatureDeviceSupported(): Boolean
    fun isFeatureSupported(): Boolean
    /**
     * Dummy events are added one at a time but cleared all together by clearDummyEvents.
     */
    suspend fun addDummyEvent(drivingEvent: DrivingEventModel)

    suspend fun clearDummyEvents()

    suspend fun getEvents(startTime: Long, endTime: Long): List<DrivingEventModel>

    suspend fun isDummyDataOn(): Boolean

    suspend fun isOnboardingState(): Boolean

    suspend fun setDummyDataOn(isOn: Boolean)

    suspend fun setOnboardingState(enabled: Boolean)
}
