/*
 * Exposes the package upload sync time in milliseconds as a Moment.
 */
package com.samsung.android.forest.domain.res

import app.datetime.Moment

data class UploadPkgsRes(
    val latestAppSyncTime: Long,
) {
    val syncTime: Moment get() = Moment.ofEpochMillis(latestAppSyncTime)
}
