/*
 * Carries the latest usage sync time from an upload, converted by DateUtils2.fromEpochTime on each
 * read.
 */
package com.samsung.android.forest.common.remoteapi.res

import datetime.DateUtils2

data class UploadUsageDataRes(
    private val latestUsageSyncTime: Long,
) {
    val syncTime: DateUtils2
        get() = DateUtils2.fromEpochTime(latestUsageSyncTime)
}
