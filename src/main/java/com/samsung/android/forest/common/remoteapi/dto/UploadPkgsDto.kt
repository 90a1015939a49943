/*
 * Builds the upload payload of installed apps along with the time of the sync.
 */
package com.samsung.android.forest.common.remoteapi.dto

import entity.AppEntity
import util.DateUtils2

data class UploadPkgsDto(
    val appList: List<Companion.Item>,
    val appSyncTime: Long
) {
    companion object {
        open class Item(
            val packageName: String,
            val appName: String,
            val installedTime: Long,
            val isSuspendable: Boolean
        )
    }

    /**
     * Each installedTime goes through DateUtils2 to become epoch millis. The sync time is moved to
     * UTC before it is converted.
     */
    constructor(entities: Set<AppEntity>, syncTime: DateUtils2): this(
        appList = entities.map { Companion.Item(it.packageName, it.appName, DateUtils2.of(it.installedTime).toMillis(), it.isSuspendable) },
        appSyncTime = syncTime.withZone("UTC").toMillis()
    )
}
