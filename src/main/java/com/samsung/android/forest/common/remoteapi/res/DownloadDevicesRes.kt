/*
 * Turns a downloaded device list into DeviceId entities. The entities either keep the server's
 * update and sync stamps or have all four reset to zero. Each item converts itself, and the two
 * list methods only map over deviceList.
 */
package com.samsung.android.forest.common.remoteapi.res

import time.DateUtils2
import entity.DeviceId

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
            var latestAppUsageUpdatedTime: Long,
        ) {
            /**
             * The argument order is not the field order: the first argument is null, then the
             * three updated times go usage, timer, package, then startSyncTime.
             */
            fun toEntity(): DeviceId = DeviceId(
                null,
                deviceId,
                modelName,
                deviceName,
                timezone,
                pushToken,
                latestAppUsageUpdatedTime,
                latestAppTimerUpdatedTime,
                latestAppPackageUpdatedTime,
                startSyncTime
            )

            // Same entity with all four update/sync stamps reset to time zero.
            fun toEntityWithNoStamps(): DeviceId = toEntity().apply {
                DateUtils2.fromEpochValue(0).let {
                    lastUpdatedAppUsageTime = it.toEpochValue()
                    lastUpdatedAppTimerTime = it.toEpochValue()
                    lastUpdatedAppPackageTime = it.toEpochValue()
                    startSyncTime = it.toEpochValue()
                }
            }
        }
    }

    fun toEntities() =
        deviceList
            .map { it.toEntity() }

    /**
     * Each entity comes from toEntity and then has its stamps overwritten, so only the ids, names,
     * timezone and token come from the server.
     */
    fun toEntitiesWithNoStamps() =
        deviceList
            .map { it.toEntityWithNoStamps() }
}
