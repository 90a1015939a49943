/*
 * Two suspending test-menu actions that change the view model's dummy events, show a short toast,
 * and then ask the owner to refresh its driving state.
 */
package app.testmenu

import android.content.Context
import android.widget.Toast

suspend fun clearDummyEventsTask(owner: MonitorTestPreference, context: Context) {
    val d = owner.viewModel
    // Clearing calls the repository directly through the use case, while creating goes through
    // resetDummyEvents on the view model.
    d.clearDummyEventsUseCase.repository.clearDummyEvents()
    Toast.makeText(context, "Cleared", 0).show()
    owner.refreshDrivingState()
}

suspend fun createDummyEventsTask(owner: MonitorTestPreference, context: Context) {
    val d = owner.viewModel
    d.resetDummyEvents()
    Toast.makeText(context, "Created", 0).show()
    owner.refreshDrivingState()
}
