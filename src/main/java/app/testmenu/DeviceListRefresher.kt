/*
 * Returns a suspend block for a coroutine scope that fills the given adapter with devices read
 * from the activity's device repository. The adapter is only changed inside
 * withContext(Dispatchers.Main), so the block itself may run on a background dispatcher.
 */
package app.testmenu

import android.widget.ArrayAdapter
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Variant 0 downloads the device list once and fills the adapter; any other variant keeps the adapter in sync with stored devices.
fun DeviceListRefresher(activity: TestServerActivity, adapter: ArrayAdapter<DeviceModel>, variant: Int): suspend CoroutineScope.() -> Unit = refresh@{
    when (variant) {
        0 -> {
            val remote = activity.syncDevicesUseCase.syncDevices()

            // If the sync fails, the block returns early: the repository is not read and the
            // adapter keeps its old contents.
            if (remote.isErr())
                return@refresh

            // first() takes one snapshot of the flow and then stops collecting.
            val list = activity.deviceRepository.getAllAsFlow().first()
            withContext(Dispatchers.Main) {
                // Clearing before adding replaces the contents instead of appending to them.
                adapter.clear()
                adapter.addAll(list)
            }
        }
        else -> {
            val source = activity.deviceRepository.getAllAsFlow()
            // This collect does not return while the flow is active, so the coroutine stays
            // suspended until it is cancelled. Each emission fully replaces the adapter's
            // contents.
            source.collect { list ->
                withContext(Dispatchers.Main) {
                    adapter.clear()
                    adapter.addAll(list)
                }
            }
        }
    }
}
