package app.forest.account

import androidx.lifecycle.ViewModel
import app.apptimer2.MultiPurposeAdapter
import app.apptimer2.ProxyDispatcher
import app.tornetix.usecase.AddDrivingEventsUseCase
import app.tornetix.usecase.DrivingDummyUpdater
import app.tornetix.usecase.DrivingRepositoryHolder
import app.tornetix.usecase.DrivingRepositoryHolder2
import app.tornetix.usecase.DrivingRepositoryHolder3
import app.tornetix.usecase.DrivingStateUseCase
import app.tornetix.usecase.WalkingDummyUpdater
import app.tornetix.usecase.WalkingRepositoryHolder
import app.tornetix.usecase.WalkingRepositoryHolder2
import app.tornetix.usecase.WalkingRepositoryHolder3
import app.tornetix.usecase.WalkingStateUseCase
import app.pkg.usecase.GetPkgIconUseCase
import app.pkg.usecase.GetPkgNameUseCase
import app.tracking.AppUpdateUseCase
import app.usage.flow.SetDummyUsageCreatedUseCase
import app.usecase.AppTimerUseCaseHolder

class DummyEventsViewModel(
    private val scopeProvider: AppUpdateUseCase,
    private val velmelinScope: SetDummyUsageCreatedUseCase,
    private val dummyEventStore: GetPkgNameUseCase,
    private val eventStore: GetPkgIconUseCase,
    private val eventRepository: ProxyDispatcher,
    private val eventSource: AppTimerUseCaseHolder,
    private val eventTimer: DrivingRepositoryHolder,
    private val eventCleaner: DrivingStateUseCase,
    private val eventDao: AddDrivingEventsUseCase,
    private val eventFlowStore: DrivingRepositoryHolder2,
    private val eventUseCase: DrivingDummyUpdater,
    private val clearDummyEventsUseCase: DrivingRepositoryHolder3,
    private val dummyEventRepository: WalkingRepositoryHolder3,
    private val dummyEventSource: MultiPurposeAdapter,
    private val dummyEventState: WalkingStateUseCase,
    private val dummyEventTimer: WalkingRepositoryHolder2,
    private val dummyEventFlow: WalkingRepositoryHolder,
    private val dummyEventHandler: WalkingDummyUpdater,
    private val dummyEventCleaner: WalkingRepositoryHolder3
) : ViewModel() {

    /**
     * Runs the clear on DrivingRepositoryHolder3 first. The reset on DrivingDummyUpdater runs only
     * after the clear returns, and it does not run at all if the clear throws.
     */
    suspend fun resetDummyEvents() {
        clearDummyEventsUseCase.repository.clearDummyEvents()
        eventUseCase.resetDummyDrivingEvents()
    }

    /**
     * Follows the same order as resetDummyEvents, but uses the walking types.
     * WalkingRepositoryHolder3 clears first, then WalkingDummyUpdater resets, and the reset is
     * skipped if the clear throws.
     */
    suspend fun clearAllDummyEvents() {
        dummyEventCleaner.repository.clearDummyEvents()
        dummyEventHandler.resetDummyWalkingEvents()
    }
}
