/*
 * Payload for registering a device, built field by field or copied from a stored DeviceEntity.
 */
package com.samsung.android.forest.data.datasource.remote.dto

import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import java.time.ZoneId

data class RegisterDeviceDto(
    val modelName: String,
    val deviceName: String,
    val pushToken: String,
    val timezone: String,
    val startSyncTime: Long
) {
    constructor(entity: DeviceEntity) : this(
        modelName = entity.modelName,
        deviceName = entity.deviceName,
        pushToken = entity.pushToken,
        timezone = ZoneId.systemDefault().id,
        startSyncTime = entity.startSyncTimestamp
    )
}
