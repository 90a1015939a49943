/*
 * Wraps a downloaded app-timer list and the server's latest sync stamp, and maps the timers to
 * entities.
 */
package com.samsung.android.forest.common.remoteapi.res

import time.DateUtils2
import com.samsung.android.forest.common.remoteapi.dto.UploadAppTimersDto

data class DownloadAppTimersRes(
    private val latestAppTimerSyncTime: Long,
    val appTimerList: List<UploadAppTimersDto.Companion.AppTimerItem>
) {
    val syncTime: DateUtils2
        get() = DateUtils2.fromTimestamp(latestAppTimerSyncTime)

    /**
     * Every entity gets the same caller-supplied serial.
     */
    fun toEntities(serial: Long) =
        appTimerList.map { it.toEntity(serial) }
}
