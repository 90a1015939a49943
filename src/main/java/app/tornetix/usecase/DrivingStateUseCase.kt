/*
 * Reports whether the latest event stored between time 0 and now is a driving event; an empty
 * result gives false.
 */
package app.tornetix.usecase

import repository.DrivingEventRepository
import com.samsung.android.forest.domain.type.VelmelinType

class DrivingStateUseCase(val drivingRepository: DrivingEventRepository) {
    suspend operator fun invoke(): Boolean {
        val events =
            drivingRepository.getEvents(0, System.currentTimeMillis())
        return !events.isEmpty() && events[events.size - 1].event == VelmelinType.DrivingType.DRIVING
    }
}
