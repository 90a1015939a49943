/*
 * Upload payload that reuses the download response's usage chunk type, plus a sync time.
 */
package com.samsung.android.forest.common.remoteapi.dto

import com.samsung.android.forest.common.remoteapi.res.DownloadUsageDataRes

data class UploadUsageDataDto(
    val usages: List<DownloadUsageDataRes.Companion.UsageChunk>, 
    val usageSyncTime: Long
)
