/*
 * Wraps the app-timer sync time from an upload, built anew through DateUtils2.fromTimestamp on
 * each read.
 */
package com.samsung.android.forest.common.remoteapi.res

import datetime.DateUtils2

data class UploadAppTimersRes(private var latestAppTimerSyncTime: Long) {
    val syncTime: DateUtils2
        get() = DateUtils2.fromTimestamp(latestAppTimerSyncTime)
}
