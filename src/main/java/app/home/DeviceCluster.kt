package app.home

import app.timer.ui.StatusState
import com.samsung.android.forest.domain.model.device.DeviceModel

/**
 * device is nullable, so a cluster may carry a sync state without a model.
 */
data class DeviceCluster(
    val isMyDevice: Boolean,
    val machineDevice: DeviceModel?,
    val statusState: StatusState,
) {
    /** Whether the cluster is this device. */
    val isMy: Boolean get() = isMyDevice

    /** The device's model, if known. */
    val device: DeviceModel? get() = machineDevice

    /** The device's sync state. */
    val syncState: StatusState get() = statusState
}
