package app.testmenu

import android.content.Context
import android.widget.Toast

// Clears or creates dummy events, shows a toast and refreshes the owner
suspend fun toastCoroutine(label: Int, owner: MonitorTestPreference, context: Context) {

    // Label 0 only clears; every other value forces event creation.
    val clearOnly = label == 0

    if (clearOnly) {
        owner.viewModel.dummyEventCleaner.dao.clearDummyEvents()
        Toast.makeText(context, "Cleared", Toast.LENGTH_SHORT).show()
    } else {
        owner.viewModel.startForceCreateEventTest()
        Toast.makeText(context, "Created", Toast.LENGTH_SHORT).show()
    }

    // Runs after either branch so the shown state follows the change.
    owner.refreshWalkingState()
}
