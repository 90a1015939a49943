/*
 * Supplies walking events and walking feature flags, choosing by a persisted flag between a live
 * event source and a local DAO of dummy events. Dummy events are inserted and cleared through the
 * DAO, and getEvents reads from only the side the flag selects. The onboarding and dummy flags are
 * plain persisted booleans.
 */
package data.repository

import app.dao.WalkingEventsDao
import app.dao.getEventList
import app.dao.insert
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.WalkingPersistenceKey
import app.velmelin.EventSource
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel
import com.samsung.android.forest.domain.type.VelmelinType
import repository.WalkingEventRepository
import kotlinx.coroutines.flow.first

class WalkingVelmelinRepositoryImpl(
    private val walkingVelmelinDataSource: EventSource,
    private val walkingEventDao: WalkingEventsDao,
    private val persistenceDataSource: PersistenceDataSource,
) : WalkingEventRepository {

    /**
     * Stores the event type by its enum name so that getEvents can map the string back; the time
     * is copied unchanged.
     */
    override suspend fun addDummyEvent(event: WalkingEventModel) {
        walkingEventDao.insert(
            WalkingEventEntity(
                time = event.time,
                state = event.event.name,
            )
        )
    }

    override suspend fun clearDummyEvents() {
        walkingEventDao.deleteAll()
    }

    override suspend fun getEvents(
        startTime: Long,
        endTime: Long,
    ): List<WalkingEventModel> {
        // Live mode reads from the velmelin source. Dummy mode reads only from the local DAO.
        if (!isDummyDataOn()) {
            // Only the exact strings "WALKING", "FINISH_WALKING" and "SMOMBIE" match; any other
            // value, including a lowercase variant, becomes UNKNOWN.
            return walkingVelmelinDataSource.getEvents(startTime, endTime).map { event ->
                WalkingEventModel(
                    time = event.timestamp,
                    event = when (event.type) {
                        "WALKING" -> VelmelinType.WalkingType.WALKING
                        "FINISH_WALKING" -> VelmelinType.WalkingType.FINISH_WALKING
                        "SMOMBIE" -> VelmelinType.WalkingType.SMOMBIE
                        else -> VelmelinType.WalkingType.UNKNOWN
                    },
                )
            }
        }

        // Takes only the first emission of the DAO flow as a snapshot for the given range, then
        // maps the stored names the same way as the live path.
        return walkingEventDao.getEventList(startTime, endTime)
            .first()
            .map { event ->
                WalkingEventModel(
                    time = event.time,
                    event = when (event.state) {
                        "WALKING" -> VelmelinType.WalkingType.WALKING
                        "FINISH_WALKING" -> VelmelinType.WalkingType.FINISH_WALKING
                        "SMOMBIE" -> VelmelinType.WalkingType.SMOMBIE
                        else -> VelmelinType.WalkingType.UNKNOWN
                    },
                )
            }
    }

    override suspend fun isDummyDataOn(): Boolean {
        return persistenceDataSource.loadValue(WalkingPersistenceKey.IS_DUMMY_DATA_ON)
    }

    /**
     * Asks only the source itself, whereas isFeatureSupported asks the source's api whether it is
     * fully supported and logs the answer.
     */
    override fun isFeatureDeviceSupported(): Boolean {
        return walkingVelmelinDataSource.isFeatureSupported()
    }

    override fun isFeatureSupported(): Boolean {
        return walkingVelmelinDataSource.api.isFullySupported().also { result ->
            LogHelper.info("Walking isFeatureSupported: $result")
        }
    }

    override suspend fun isOnboardingState(): Boolean {
        return persistenceDataSource.loadValue(WalkingPersistenceKey.ONBOARDING_STATE)
    }

    override suspend fun setDummyDataOn(value: Boolean) {
        persistenceDataSource.write(WalkingPersistenceKey.IS_DUMMY_DATA_ON, value)
    }

    override suspend fun setOnboardingState(value: Boolean) {
        persistenceDataSource.write(WalkingPersistenceKey.ONBOARDING_STATE, value)
    }
}
