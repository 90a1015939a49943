/*
 * Carries the latest app sync time from a package upload, exposed through
 * DateUtils2.fromTimestamp.
 */
package com.samsung.android.forest.common.remoteapi.res

import datetime.DateUtils2

data class UploadPkgsRes(
    val latestAppSyncTime: Long,
) {
    val syncTime: DateUtils2
        get() = DateUtils2.fromTimestamp(latestAppSyncTime)
}
