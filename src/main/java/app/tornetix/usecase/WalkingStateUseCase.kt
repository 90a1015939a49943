/*
 * Reports whether the latest event stored between time 0 and now is a walking event; an empty
 * result gives false.
 */
package app.tornetix.usecase

import repository.WalkingEventRepository
import com.samsung.android.forest.domain.type.VelmelinType

class WalkingStateUseCase(val walkingRepository: WalkingEventRepository) {
    suspend operator fun invoke(): Boolean {
        val events =
            walkingRepository.getEvents(0, System.currentTimeMillis())
        return !events.isEmpty() && events[events.size - 1].event == VelmelinType.WalkingType.WALKING
    }
}
