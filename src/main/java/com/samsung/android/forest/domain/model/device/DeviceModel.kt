package com.samsung.android.forest.domain.model.device

import app.datetime.Moment
import app.logging2.LogHelper

/** Immutable device model */
data class DeviceModel(
    /** Serial of the device; [DeviceSerial.MY_SERIAL] marks the current device. */
    val serial: DeviceSerial?,
    /** Device id. */
    val id: String?,
    /** Device model name. */
    val modelName: String,
    /** Device name. */
    val deviceName: String,
    /** Device time-zone. */
    val zoneId: String,
    /** Push token. */
    val pushToken: String,
    /** Time of last usage sync. */
    val usageSyncTimestamp: Long,
    /** Time of last app timer sync. */
    val appTimerSyncTimestamp: Long,
    /** Time of last pkg sync. */
    val pkgSyncTimestamp: Long,
    /** Time of last start sync. */
    val startSyncTimestamp: Long
) {
    /**  Time of last usage sync. */
    val usageSyncTime: Moment
        get() = Moment.fromEpochMillis(usageSyncTimestamp)

    /** Time of last app timer sync. */
    val appTimerSyncTime: Moment
        get() = Moment.fromEpochMillis(appTimerSyncTimestamp)

    /** Time of last pkg sync. */
    val pkgSyncTime: Moment
        get() = Moment.fromEpochMillis(pkgSyncTimestamp)

    /** Time of last start sync. */
    val startSyncTime: Moment
        get() = Moment.fromEpochMillis(startSyncTimestamp)

    /**
     * Masks id and pushToken through LogHelper.mask so logs never carry them raw; every other
     * field, including the sync timestamps, is printed unchanged.
     */
    override fun toString(): String {
        // The sync times are shown as raw epoch-millisecond longs here, not as the derived Moment
        // values.
        return "DeviceModel(" +
                "serial=$serial, id=${LogHelper.mask(id)}, " +
                "modelName=$modelName, deviceName=$deviceName, zoneId=$zoneId, pushToken=${LogHelper.mask(pushToken)}, " +
                "usageSyncTimestamp=$usageSyncTimestamp, appTimerSyncTimestamp=$appTimerSyncTimestamp, pkgSyncTimestamp=$pkgSyncTimestamp, startSyncTimestamp=$startSyncTimestamp"
    }
}
