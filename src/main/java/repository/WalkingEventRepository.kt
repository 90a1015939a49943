package repository

import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel

interface WalkingEventRepository {
    fun isFeatureDeviceSupported(): Boolean
    fun isFeatureSupported(): Boolean
    /**
     * Dummy events are added one at a time but cleared all together by clearDummyEvents.
     */
    suspend fun addDummyEvent(event: WalkingEventModel)

    suspend fun clearDummyEvents()

    suspend fun getEvents(startTime: Long, endTime: Long): List<WalkingEventModel>

    suspend fun isDummyDataOn(): Boolean

    suspend fun isOnboardingState(): Boolean

    suspend fun setDummyDataOn(value: Boolean)

    suspend fun setOnboardingState(value: Boolean)
}
