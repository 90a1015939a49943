/*
 * Exposes the usage upload sync time as a Moment via ofUtcMillis.
 */
package com.samsung.android.forest.domain.res

import app.datetime.Moment

data class UploadUsageDataRes(
    private val latestUsageSyncTime: Long,
) {
    val syncTime: Moment get() = Moment.ofUtcMillis(latestUsageSyncTime)
}
