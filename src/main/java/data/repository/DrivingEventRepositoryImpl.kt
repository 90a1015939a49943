/*
 * Serves driving events from one of two places, chosen by a persisted dummy-data flag: the local
 * drivingEvents table when the flag is on, otherwise the velmelin event source. Both paths turn a
 * state string into a DrivingType and build a DrivingEventModel from a time and that type. The
 * dummy-data and onboarding flags are read and written through persistenceDataSource cast to
 * PersistenceDataSourceImpl, so that implementation must be the one supplied. Dummy events are
 * written with addDummyEvent and removed with clearDummyEvents.
 */
package data.repository

import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity
import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import com.samsung.android.forest.domain.type.VelmelinType.DrivingType
import app.dao.DrivingEventDao
import app.dao.EventListQuery
import app.dao.deleteDummyEvents
import androidx.room.util.performSuspending
import repository.DrivingEventRepository
import androidx.room.coroutines.createFlow
import app.persistence.DrivingKeys
import app.persistence.PersistenceDataSource
import app.persistence.PersistenceDataSourceImpl
import app.velmelin.EventSource
import app.forest.util.ActionDispatcher
import kotlinx.coroutines.flow.first

class DrivingEventRepositoryImpl(
    val drivingVelmelinDataSource: EventSource,
    val drivingEventDao: DrivingEventDao,
    val persistenceDataSource: PersistenceDataSource
) : DrivingEventRepository {

    override fun isFeatureSupported(): Boolean = drivingVelmelinDataSource.api.isFullySupported()

    override fun isFeatureDeviceSupported(): Boolean = drivingVelmelinDataSource.isFeatureSupported()

    /**
     * The flag is read on every call. The dummy path takes a single snapshot of the Room query
     * with first() rather than observing it. Any state string outside the five listed names, such
     * as "IDLE", becomes UNKNOWN.
     */
    override suspend fun getEvents(startTime: Long, endTime: Long) = when {
        // Dummy events come from the local table, real ones from the velmelin source.
        isDummyDataOn() -> (createFlow(
            drivingEventDao.database,
            false,
            arrayOf("drivingEvents"),
            EventListQuery(startTime, endTime, 0)
        ).first() as List<DrivingEventEntity>).map { entity ->
            val type = when (entity.state) {
                "DRIVING" -> DrivingType.DRIVING
                "FINISH_DRIVING" -> DrivingType.FINISH_DRIVING
                "BEFORE_DRIVING" -> DrivingType.BEFORE_DRIVING
                "PARKING" -> DrivingType.PARKING
                "CANCEL_DRIVING" -> DrivingType.CANCEL_DRIVING
                else -> DrivingType.UNKNOWN
            }
            DrivingEventModel(entity.time, type)
        }
        else -> drivingVelmelinDataSource.getEvents(startTime, endTime).map { event ->
            val type = when (event.type) {
                "DRIVING" -> DrivingType.DRIVING
                "FINISH_DRIVING" -> DrivingType.FINISH_DRIVING
                "BEFORE_DRIVING" -> DrivingType.BEFORE_DRIVING
                "PARKING" -> DrivingType.PARKING
                "CANCEL_DRIVING" -> DrivingType.CANCEL_DRIVING
                else -> DrivingType.UNKNOWN
            }
            // For velmelin events, the time is taken from event.api.
            DrivingEventModel(event.timestamp, type)
        }
    }

    override suspend fun isDummyDataOn(): Boolean {
        return (persistenceDataSource as PersistenceDataSourceImpl).read(DrivingKeys.DUMMY_DATA_ON)
    }

    /**
     * Stores the enum's name as the state, so getEvents maps it back. PARKING is saved as
     * "PARKING" and read back as PARKING. UNKNOWN is saved as "UNKNOWN", falls to the else branch
     * and gives UNKNOWN again.
     */
    override suspend fun addDummyEvent(drivingEvent: DrivingEventModel) {
        val event = DrivingEventEntity(
            time = drivingEvent.time,
            state = drivingEvent.event.name
        )

        val dao = drivingEventDao
        // Room's performSuspending is called with isReadOnly false and inTransaction true, so the
        // ActionDispatcher built from the dao and the entity runs inside a writable transaction.
        performSuspending(dao.database, false, true, ActionDispatcher(17, dao, event))
    }

    override suspend fun isOnboardingState(): Boolean {
        return (persistenceDataSource as PersistenceDataSourceImpl).read(DrivingKeys.ONBOARDING_STATE)
    }

    override suspend fun setDummyDataOn(isOn: Boolean) {
        (persistenceDataSource as PersistenceDataSourceImpl).write(DrivingKeys.DUMMY_DATA_ON, isOn)
    }

    override suspend fun setOnboardingState(enabled: Boolean) {
        (persistenceDataSource as PersistenceDataSourceImpl).write(DrivingKeys.ONBOARDING_STATE, enabled)
    }

    override suspend fun clearDummyEvents() {
        drivingEventDao.deleteDummyEvents()
    }
}
