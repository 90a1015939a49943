/*
 * Maps a RegisterDeviceDto plus a caller-supplied device ID to a DownloadDevicesRes device item,
 * filling its four remaining positional fields with 0.
 */
@file:JvmName("RegisterServiceDtoKt")

package com.samsung.android.forest.data.datasource.remote.dto

import com.samsung.android.forest.domain.res.DownloadDevicesRes

fun RegisterDeviceDto.toTestItem(deviceId: String) = DownloadDevicesRes.Companion.DeviceItem(
    deviceId = deviceId,
    modelName = modelName,
    deviceName = deviceName,
    pushToken = pushToken,
    timezone = timezone,
    0L,
    0L,
    0L,
    0L
)
