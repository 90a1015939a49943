/*
 * Stores two events: a before-driving event at the given timestamp, then a driving event at
 * timestamp + 1, so the driving event comes later.
 */
package app.tornetix.usecase

import repository.DrivingEventRepository
import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import com.samsung.android.forest.domain.type.VelmelinType

class AddDrivingEventsUseCase(val drivingRepository: DrivingEventRepository) {
    suspend operator fun invoke(timestamp: Long) {
        drivingRepository.addDummyEvent(
            DrivingEventModel(timestamp, VelmelinType.DrivingType.BEFORE_DRIVING)
        )
        drivingRepository.addDummyEvent(
            DrivingEventModel(timestamp + 1, VelmelinType.DrivingType.DRIVING)
        )
    }
}
