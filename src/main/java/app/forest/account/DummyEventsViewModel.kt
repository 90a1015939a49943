package app.forest.account

import androidx.lifecycle.ViewModel
import app.apptimer2.ProxyDispatcher
import app.usage.flow.SetDummyUsageCreatedUseCase
import app.tornetix.usecase.DrivingDummyUpdater
import app.tornetix.usecase.DrivingStateUseCase
import app.tornetix.usecase.WalkingDummyUpdater
import app.tornetix.usecase.WalkingStateUseCase
import repository.DrivingEventRepository
import repository.PackageStateManager
import repository.UsageEventRepository
import repository.WalkingEventRepository

/**
 * The test menu's view model: dummy usage, goal, driving and walking data (switches, regeneration)
 * and the installed versions the menu shows.
 */
class DummyEventsViewModel(
    val usageEventRepository: UsageEventRepository,
    val drivingRepository: DrivingEventRepository,
    val walkingRepository: WalkingEventRepository,
    /** Version name/code of installed packages. */
    val packageInfo: PackageStateManager,
    /** The Usage Stats switch: dummy usage events in place of the device's own. */
    val setDummyUsageCreated: SetDummyUsageCreatedUseCase,
    /** The Test Goal entry: dummy goals and usage over the past days (type 24). */
    val dummyGoalData: ProxyDispatcher,
) : ViewModel() {

    /** The last driving event is DRIVING. */
    suspend fun isDriving(): Boolean = DrivingStateUseCase(drivingRepository)()

    /** The last walking event is WALKING. */
    suspend fun isWalking(): Boolean = WalkingStateUseCase(walkingRepository)()

    /**
     * Drops the dummy driving events and writes a new set (four weeks back from now). The new set
     * is not written when the clear throws.
     */
    suspend fun resetDummyEvents() {
        drivingRepository.clearDummyEvents()
        DrivingDummyUpdater(drivingRepository).updateDummyDrivingEvents()
    }

    /** The same for the walking events. */
    suspend fun clearAllDummyEvents() {
        walkingRepository.clearDummyEvents()
        WalkingDummyUpdater(walkingRepository).updateDummyWalkingEvents()
    }
}
