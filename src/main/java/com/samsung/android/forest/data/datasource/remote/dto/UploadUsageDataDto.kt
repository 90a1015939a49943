/*
 * Usage upload payload; DwbReqGsonConverter serializes it by hand and drops any chunk over its
 * size limit.
 */
package com.samsung.android.forest.data.datasource.remote.dto

import com.samsung.android.forest.domain.res.DownloadUsageDataRes

data class UploadUsageDataDto(
    val usages: List<DownloadUsageDataRes.Companion.UsageChunk>,
    val usageSyncTime: Long
)
