package app.home

import app.timer.ui.StatusState
import com.samsung.android.forest.domain.model.device.DeviceModel

/**
 * device is nullable, so a cluster may carry a sync state without a model.
 */
data class DeviceCluster(
    val isMy: Boolean,
    val device: DeviceModel?,
    val syncState: StatusState,
)
