/*
 * Writes a device row to the log, masking the device id and push token with LogHelper.mask. In eng
 * and userdebug builds it writes a single info line. Other builds write the summary at info level
 * and the details at debug level.
 */
@file:JvmName("DeviceEntityKt")

package com.samsung.android.forest.data.datasource.local.database.entity

import android.os.Build
import app.logging2.LogHelper

fun DeviceEntity.log(prefix: String) {
    // The app timer sync is printed as its raw millisecond value, while the other three timestamps
    // go through their Moment getters.
    val summary = "$prefix deviceId[${LogHelper.mask(id)}]: startSync[${getStartSyncTime().toEpochMillisInstant()}] " +
        "usageSync[${getUsageSyncTime().toEpochMillisInstant()}] apptimerSync[$appTimerSyncTimestamp] " +
        "pkgSync[${getPkgSyncTime().toEpochMillisInstant()}]"
    val details = "zoneId[$zoneId] pushToken[${LogHelper.mask(pushToken)}] deviceName[$deviceName]"
    val buildType = Build.TYPE
    // Outside eng/userdebug builds the device details go to a separate log call
    if (buildType != "eng" && buildType != "userdebug") {
        LogHelper.infoTagged(DeviceEntity.TAG, summary)
        LogHelper.debugTagged(DeviceEntity.TAG, " -> $details")
        return
    }
    // Reached only for eng and userdebug builds, where summary and details share one info-level
    // line.
    LogHelper.infoTagged(DeviceEntity.TAG, "$summary $details")
}
