/*
 * Holds the device list downloaded from the server and maps it to DeviceModel values. The response
 * and list extension functions delegate to the single-item toModel, so the output keeps the
 * input's order and size.
 */
package com.samsung.android.forest.domain.res

import com.samsung.android.forest.domain.model.device.DeviceModel

data class DownloadDevicesRes(
    val deviceList: List<DeviceItem>
) {
    companion object {
        data class DeviceItem(
            var deviceId: String,
            var modelName: String,
            var deviceName: String,
            var pushToken: String,
            var timezone: String,
            var startSyncTime: Long,
            var latestAppPackageUpdatedTime: Long,
            var latestAppTimerUpdatedTime: Long,
            var latestAppUsageUpdatedTime: Long
        )
    }
}


fun DownloadDevicesRes.toModels(

): List<DeviceModel> {
    return deviceList.toModels()
}

/**
 * An empty list maps to an empty list.
 */
fun List<DownloadDevicesRes.Companion.DeviceItem>.toModels(

): List<DeviceModel> {
    return this.map { it.toModel() }
}

/**
 * Renames server fields to model names, such as timezone to zoneId and latestAppUsageUpdatedTime
 * to usageSyncTimestamp; the values pass through unchanged.
 */
fun DownloadDevicesRes.Companion.DeviceItem.toModel(

): DeviceModel {
    // The serial is not known from the server; the caller sets it with copy(serial = ...).
    return DeviceModel(
        serial = null,
        id = deviceId,
        modelName = modelName,
        deviceName = deviceName,
        zoneId = timezone,
        pushToken = pushToken,
        usageSyncTimestamp = latestAppUsageUpdatedTime,
        appTimerSyncTimestamp = latestAppTimerUpdatedTime,
        pkgSyncTimestamp = latestAppPackageUpdatedTime,
        startSyncTimestamp = startSyncTime,
    )
}
