package repository

import com.samsung.android.forest.domain.model.tornetix.SleepingEventModel

interface TorneTixFeatureRepository {
    /**
     * Kept separate from isFeatureSupported; the two checks are exposed as distinct methods.
     */
    fun isFeatureDeviceSupported(): Boolean
    fun isFeatureSupported(): Boolean
    suspend fun getEvents(startTime: Long, endTime: Long): List<SleepingEventModel>
}
