/*
 * Drives an account sync in steps: unregistering the device and clearing local sync data,
 * registering it again, then running the account event source, with each outcome emitted to
 * retryPolicyFlow.
 */
package app.forest.account

import app.timer.ui.DeviceRegistered
import app.timer.ui.DeviceRemoved
import app.timer.ui.NetworkError
import app.timer.ui.ReSignInRequired
import app.timer.ui.RegisterFailed
import com.samsung.android.forest.domain.resp.NoNetworkErr
import com.samsung.android.forest.domain.resp.SamsungAccountReSignInErr
import com.samsung.android.forest.domain.resp.Success

internal suspend fun AccountSyncViewModel.runStatusFirstStep() {
    syncTimeReader.runSuspendUnregister().also { result ->
        if (result.isSuccess().not()) {
            retryPolicyFlow.emit(NetworkError)
            // Because also is inline, this return leaves runStatusFirstStep itself, so a failed
            // unregister leaves data and notifications untouched.
            return
        }
    }
    syncFlowStarter.resetData()
    syncJobRunner.cancelNotifications()
    retryPolicyFlow.emit(DeviceRemoved)
}

internal suspend fun AccountSyncViewModel.runStatusSecondStep() {
    syncDelayScheduler.runRegisterDevice().also { result ->
        when (result) {
            is Success -> retryPolicyFlow.emit(DeviceRegistered)
            is NoNetworkErr -> retryPolicyFlow.emit(NetworkError)
            is SamsungAccountReSignInErr -> {
                // Pending sync is called before ReSignInRequired is emitted, so observers get the
                // event afterwards.
                runPendingSync()
                retryPolicyFlow.emit(ReSignInRequired)
            }

            else -> {
                retryPolicyFlow.emit(RegisterFailed)
            }
        }
    }
}

internal suspend fun AccountSyncViewModel.runStatusThirdStep() {
    accountEventSource.execute()
}
