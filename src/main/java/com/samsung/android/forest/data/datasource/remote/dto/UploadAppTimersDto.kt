/*
 * Request payload carrying app timer items together with the sync time they belong to.
 */
package com.samsung.android.forest.data.datasource.remote.dto

import com.samsung.android.forest.domain.res.DownloadAppTimerRes

data class UploadAppTimersDto(
    val appTimers: List<DownloadAppTimerRes.Companion.AppTimerItem>,
    val appTimerSyncTime: Long
)
