package app.receiver

import app.home.DeviceCluster
import app.timer.ui.StatusState
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice

/**
 * The app's part of the R8-merged PushEventLambda (PushEventLambda.kt, kept out of the build, also
 * carried glance-appwidget's session event lambdas and a push-token lambda nothing creates). The
 * app builds it only with caseIndex 1, where receiver and argument are not used.
 *
 * Pairs the selected device serial with the account's device list: the device cluster the home
 * screen shows for that serial.
 */
internal class PushEventLambda(
    internal val caseIndex: Int,
    internal var receiver: Any?,
    internal val argument: Any?,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        val serial = p1 as DeviceSerial
        val devices = p2 as List<DeviceModel>
        // If no device matches the serial, machineDevice stays null and the status falls back to
        // a default StatusState().
        val machineDevice = devices.find { it.serial == serial }
        return DeviceCluster(
            isMyDevice = serial.isMyDevice(),
            machineDevice = machineDevice,
            statusState = machineDevice?.let { device ->
                val isMy = device.serial?.isMyDevice() == true
                StatusState(
                    isOther = !isMy,
                    isMy = isMy,
                    name = device.deviceName,
                    lastSyncTime = device.usageSyncTimestamp,
                )
            } ?: StatusState()
        )
    }
}
