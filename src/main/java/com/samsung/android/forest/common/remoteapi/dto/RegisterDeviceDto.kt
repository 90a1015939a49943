/*
 * Carries the data for registering a device, either given directly or built from a DeviceId
 * entity.
 */
package com.samsung.android.forest.common.remoteapi.dto

import com.samsung.android.forest.common.remoteapi.res.DownloadDevicesRes
import k6.DeviceId
import java.time.ZoneId

data class RegisterDeviceDto(
    val modelName:String,
    val deviceName:String,
    val pushToken:String,
    val timezone:String,
    val startSyncTime:Long
) {
    /**
     * Copies the model, name, token and sync start time from the entity, and fills timezone with
     * the system default zone id, such as "Europe/Berlin".
     */
    constructor(entity: DeviceId) : this(entity.model, entity.name, entity.token, ZoneId.systemDefault().id, entity.sync.startTime)

    /**
     * Builds a DeviceItem with the given id and these fields, leaving its last-sync and daytime
     * usage values at 0.
     */
    fun toTestItem(deviceId: String) = DownloadDevicesRes.Companion.DeviceItem(
        deviceId = deviceId,
        modelName = modelName,
        deviceName = deviceName,
        pushToken = pushToken,
        timezoneName = timezone,
        deviceLastSyncTime = 0L,
        daytimeDeviceUsageCumulative = 0L,
        daytimeDeviceUsageLastDate = 0L,
        daytimeDeviceUsageMax = 0L
    )
}
