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
import synctime.SyncTime

// Test menu sync actions; variant picks the action to run.
fun TestServerActionRunner(activity: TestServerActivity, variant: Int): suspend CoroutineScope.() -> Unit = {
    when (variant) {
        0 -> {
            // Throws if the spinner has no selection, because a null item cannot be cast to
            // DeviceModel.
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val downloadDeviceDataUseCase = activity.downloadUsageDataUseCase
            downloadDeviceDataUseCase.downloadUsageData(device, device.usageSyncTime, SyncTime.from(null)) {}
        }
        1 -> {
            val downloadDeviceDataUseCase = activity.uploadUsageDataUseCase
            downloadDeviceDataUseCase.uploadUsageData2 {}
        }
        2 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val downloadDeviceDataUseCase = activity.downloadAppTimerUseCase
            downloadDeviceDataUseCase.downloadAppTimer(device) {}
        }
        3 -> {
            val downloadDeviceDataUseCase = activity.uploadAppTimersUseCase
            downloadDeviceDataUseCase.uploadAppTimer {}
        }
        4 -> {
            val downloadDeviceDataUseCase = activity.uploadPkgsUseCase
            downloadDeviceDataUseCase.uploadInstalledPkgs {}
        }
        5 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val downloadDeviceDataUseCase = activity.downloadPkgsUseCase
            downloadDeviceDataUseCase.syncPkgs(device) {}
        }
        6 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel
            val downloadDeviceDataUseCase = activity.requestToUploadUseCase
            downloadDeviceDataUseCase.requestUpload(device)
        }
        7 -> {
            val deviceUpdateUseCase = activity.deviceRepository
            // Collect suspends for as long as the flow keeps emitting, so this branch runs until
            // the flow ends or the scope is cancelled.
            deviceUpdateUseCase.changesFlow.collect(InsertAllLambda(activity, 0))
        }
        8 -> {
            val deviceUpdateUseCase = activity.appTimerRepository
            // Like variant 7, this suspends until the flow ends or the scope is cancelled.
            deviceUpdateUseCase.changesFlow.collect(InsertAllLambda(activity, 1))
        }
        9 -> {
            val mdeRepo = activity.getServerBaseUrl
            val url = mdeRepo.mdeStateRepository.getServerBaseUrl()
            // Spinner position of the configured server
            val position = when (url) {
                "https://api.server.example" -> 2
                "https://api.dev.server.example" -> 1
                "http://localhost:4000" -> 0
                else -> 0
            }
            activity.binding.serverSpinner.setSelection(position)
        }
        10 -> {
            val allDevices = activity.syncAllDataForEntireDeviceUseCase
            val state = allDevices.syncAllData()
            // States other than these two are ignored, with no message shown.
            when (state) {
                is Success -> {
                    // The Toast and finish touch the Activity, so they run on the main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, "Tap done", Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                }

                is WaitForFullSyncInterval -> {
                    // The dialog is built and shown on the main thread.
                    withContext(Dispatchers.Main) {
                        AlertDialog.Builder(activity)
                            .setMessage("Should sync in $state")
                            .show()
                    }
                }

                else -> {}
            }
        }
        11 -> {
            val repo = activity.uploadAllDataUseCase
            repo.resumeSync()
        }
        12 -> {
            val deviceStateUseCase = activity.downloadAllDataForEntireDevicesUseCase
            deviceStateUseCase.runSuspendUnregister()
        }
        13 -> {
            val device = activity.binding.deviceSpinner.selectedItem as DeviceModel

            val deviceStateUseCase = activity.downloadAllDataForSingleDeviceUseCase
            deviceStateUseCase.downloadDeviceData(device)
        }

        14 -> {
            val unRegister = activity.registerDeviceUseCase
            unRegister.runRegisterDevice()
        }

        else -> {
            // Every variant not matched above, including negative values and values above 14, ends
            // up here.
            val registerDevice = activity.unregisterDeviceUseCase
            registerDevice.runSuspendUnregister()
        }
    }
}
