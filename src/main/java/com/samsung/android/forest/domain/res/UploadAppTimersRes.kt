/*
 * Exposes the app-timer upload sync time in milliseconds as a Moment.
 */
package com.samsung.android.forest.domain.res

import app.datetime.Moment

data class UploadAppTimersRes(
    private var latestAppTimerSyncTime: Long,
) {
    val syncTime: Moment get() = Moment.ofEpochMillis(latestAppTimerSyncTime)
}
