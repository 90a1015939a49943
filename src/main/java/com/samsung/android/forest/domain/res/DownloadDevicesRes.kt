package com.samsung.android.forest.domain.res

data class DownloadDevicesRes(
    val deviceList: List<DeviceItem>
) {
    companion object {
        /**
         * Data-class equality compares every field, so items that differ only in an update
         * timestamp are unequal.
         */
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
