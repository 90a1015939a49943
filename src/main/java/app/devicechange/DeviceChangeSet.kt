package app.devicechange

import com.samsung.android.forest.domain.model.device.DeviceModel

/**
 * How the account's device list moved from [previous] to [current], devices matched by id:
 * devices that left it, devices that joined it, and devices listed in both whose record changed.
 */
class DeviceChangeSet(previous: List<DeviceModel>, current: List<DeviceModel>) {
    private val previousById = previous.associateBy { it.id }
    private val currentById = current.associateBy { it.id }

    val removedDevices: List<DeviceModel> = previous.filter { it.id !in currentById }

    val addedDevices: List<DeviceModel> = current.filter { it.id !in previousById }

    val changedDevices: List<DeviceChange> = current.mapNotNull { now ->
        previousById[now.id]?.takeIf { it != now }?.let { DeviceChange(it, now) }
    }
}
