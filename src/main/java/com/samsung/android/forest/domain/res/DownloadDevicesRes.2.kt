package com.samsung.android.forest.domain.res

import com.samsung.android.forest.domain.model.device.DeviceModel

fun DownloadDevicesRes.toModels(

): List<DeviceModel> {
    // An empty deviceList gives an empty list.
    return deviceList.toModels()
}

fun List<DownloadDevicesRes.Companion.DeviceItem>.toModels(

): List<DeviceModel> {
    return this.map { it.toModel() }
}

fun DownloadDevicesRes.Companion.DeviceItem.toModel(

): DeviceModel {
    // The id and deleted fields are set to null instead of being read from the item. Every other
    // field is copied by name.
    return DeviceModel(
        id = null,
        deviceId = deviceId,
        modelName = modelName,
        deviceName = deviceName,
        timezone = timezone,
        pushToken = pushToken,
        latestAppUsageUpdatedTime = latestAppUsageUpdatedTime,
        latestAppTimerUpdatedTime = latestAppTimerUpdatedTime,
        latestAppPackageUpdatedTime = latestAppPackageUpdatedTime,
        startSyncTime = startSyncTime,
        deleted = null,
    )
}
