/*
 * Carries a downloaded package list and the server's latest sync stamp, read back as DateUtils2.
 */
package com.samsung.android.forest.common.remoteapi.res

import time.DateUtils2
import com.samsung.android.forest.common.remoteapi.dto.UploadPkgsDto

data class DownloadPkgsRes(
    private val latestAppSyncTime: Long,
    val appList: List<Item>
) {
    companion object {
        /**
         * The four shared fields go to the upload item's constructor, and only iconUrl is added
         * here.
         */
        class Item(
            packageName: String,
            appName: String,
            installedTime: Long,
            isSuspendable: Boolean,
            val iconUrl: String,
        ): UploadPkgsDto.Companion.Item(
            packageName, appName, installedTime, isSuspendable
        )
    }

    /**
     * Built again from the private raw timestamp on each read.
     */
    val syncTime: DateUtils2
        get() = DateUtils2.fromTimestamp(latestAppSyncTime)
}
