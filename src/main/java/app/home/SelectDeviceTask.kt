/*
 * Switches the view model's selected serial. Without MDE registration, or with a null or MY_SERIAL
 * target, it selects the own serial; otherwise it sets the target, refreshes, and restores the
 * previous serial when the refresh reports the device missing.
 */
package app.home

import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.resp.DeviceNotFoundErr
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import kotlinx.coroutines.flow.first

internal class SelectDeviceTask(
    private val viewModel: HomeViewModel,
    private val serial: DeviceSerial?
    ) {

    suspend fun selectDevice() {
        val isMdeEnabled = viewModel.mdeRepository.isMdeRegistered().first()
        if(isMdeEnabled.not()) {
            viewModel.mySerial.value = DeviceSerial.MY_SERIAL
            return
        }

        val targetSerial = serial ?: DeviceSerial.MY_SERIAL

        if (targetSerial == DeviceSerial.MY_SERIAL) {
            viewModel.mySerial.value = DeviceSerial.MY_SERIAL
            return
        }

        // Captured before the switch so it can be restored if the refresh fails.
        val currentDevice = viewModel.mySerial.value

        if (currentDevice == targetSerial) {
            return
        }

        viewModel.mySerial.value = targetSerial
        val result = viewModel.refreshInBackground()
        // Only these two error types roll back; any other result keeps the new serial.
        if (result is NoDeviceInfoErr<*> || result is DeviceNotFoundErr<*>) {
            viewModel.mySerial.value = currentDevice
            LogHelper.errorTagged("HomeViewModel", "Since there is no target device(${serial}) in the DB, set device previous one.")
        }
    }
}
