/*
 * Returns a suspend block that runs one test-menu action, chosen by variant, against services held
 * by the activity. Actions that need a device take the item selected in the device spinner, cast
 * to DeviceModel. Upload actions open an UploadSession(999) with use, which closes the session
 * when the call returns or throws. Variants 7 and 8 collect change flows and do not finish on
 * their own. Variant 10 reports its result on the main thread.
 */
package app.testmenu

import android.app.AlertDialog
import android.widget.Toast
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.resp.WaitForFullSyncInterval
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.content.ContentChangeSet
import app.datetime.DateHelper
import app.disposable.RefCountedSet
import session.UploadSession

// Test menu sync actions; variant picks the action to run.
fun TestServerActionRunner(activity: TestServerActivity, variant: Int): suspend CoroutineScope.() -> Unit = {
    when (variant) {
        0 -> {
            // The cast requires the selected item to be a non-null DeviceModel.
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val usageDataDownloader = activity.usageDataDownloader
            // The download runs from the device's stored usage sync time up to the current time.
            // Each run gets a new RefCountedSet(0), so nothing is shared between runs.
            usageDataDownloader.downloadUsageData(device, device.usageSyncTime, DateHelper.now(), RefCountedSet(0))
        }
        1 -> {
            val topicOperationQueue = activity.topicOperationQueue
            // use closes the session even if the upload throws.
            UploadSession(999).use { topicOperationQueue.uploadUsageEvents(it) }
        }
        2 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val cacheDispatcher = activity.cacheDispatcher
            cacheDispatcher.downloadAppTimer(device, RefCountedSet(0))
        }
        3 -> {
            val proxyDispatcher = activity.proxyDispatcher
            UploadSession(999).use { proxyDispatcher.uploadAppTimers(it) }
        }
        4 -> {
            val pkgRecordFactory = activity.pkgRecordFactory
            UploadSession(999).use { pkgRecordFactory.sync(it) }
        }
        5 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val pkgSyncUseCase = activity.pkgSyncUseCase
            pkgSyncUseCase(device, RefCountedSet(0))
        }
        6 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel
            val proxyDispatcher = activity.proxyDispatcher
            proxyDispatcher.requestUpload(device)
        }
        7 -> {
            val deviceRepository = activity.deviceRepository
            // Each change becomes the only element of the middle list of a ContentChangeSet; the
            // other two lists are empty. The collection keeps running until the coroutine is
            // cancelled.
            deviceRepository.changesFlow.collect { activity.logContentChange("Device", ContentChangeSet(emptyList(), listOf(it), emptyList())) }
        }
        8 -> {
            val appTimerRepository = activity.appTimerRepository
            // This has the same shape as variant 7, but for app timers.
            appTimerRepository.changesFlow.collect { activity.logContentChange("AppTimer", ContentChangeSet(emptyList(), listOf(it), emptyList())) }
        }
        9 -> {
            val mdeRepo = activity.mdeRegistrationRepository
            val url = mdeRepo.getServerBaseUrl()
            // Spinner position of the configured server
            val position = when (url) {
                "https://api.server.example" -> 2
                "https://api.dev.server.example" -> 1
                "http://localhost:4000" -> 0
                else -> 0
            }
            // Any URL that matches no listed case maps to position 0, the same position as the
            // last listed case.
            activity.binding.serverSpinner.setSelection(position)
        }
        10 -> {
            val fullSyncUseCase = activity.fullSyncUseCase
            val state = fullSyncUseCase.syncAllData()
            // Only Success and WaitForFullSyncInterval produce feedback. Any other result is
            // ignored with no message.
            when (state) {
                is Success<*> -> {
                    // The toast and finish() touch the UI, so they run on the main thread. The
                    // activity closes only after a successful sync.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, "Tap done", Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                }

                is WaitForFullSyncInterval<*> -> {
                    withContext(Dispatchers.Main) {
                        // The dialog shows the state's string form inside the message.
                        AlertDialog.Builder(activity)
                            .setMessage("Should sync in $state")
                            .show()
                    }
                }

                else -> {}
            }
        }
        11 -> {
            val uploadAllDataUseCase = activity.uploadAllDataUseCase
            uploadAllDataUseCase.resumeSync()
        }
        12 -> {
            val taskHost = activity.taskHost
            taskHost.runSuspendUnregister()
        }
        13 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val singleDeviceDownloadUseCase = activity.singleDeviceDownloadUseCase
            singleDeviceDownloadUseCase.downloadDeviceData(device)
        }

        14 -> {
            val deviceRepository = activity.deviceRepository
            deviceRepository.registerDevice()
        }

        else -> {
            // This branch runs for every variant outside 0 to 14, including negative values.
            val deviceRepository = activity.deviceRepository
            deviceRepository.unregisterDevice()
        }
    }
}
