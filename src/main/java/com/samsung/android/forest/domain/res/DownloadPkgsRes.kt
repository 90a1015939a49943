/*
 * Wraps a downloaded package list with its sync time and maps each entry into an
 * InstalledPkgModel. The raw millisecond fields become Moment values only on the way out, through
 * syncTime and toModel.
 */
package com.samsung.android.forest.domain.res

import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import app.datetime.Moment

data class DownloadPkgsRes(
    private val latestAppSyncTime: Long,
    val appList: List<Item>,
) {
    companion object {
        /**
         * Declared inside the companion object, so callers refer to it as
         * DownloadPkgsRes.Companion.Item.
         */
        data class Item(
            val packageName: String,
            val appName: String,
            val installedTime: Long,
            val isSuspendable: Boolean,
            val iconUrl: String,
        )
    }

    val syncTime: Moment get() = Moment.ofUtcMillis(latestAppSyncTime)
}

fun DownloadPkgsRes.Companion.Item.toModel(

): InstalledPkgModel {
    return InstalledPkgModel(
        pkgName = packageName,
        installedTime = Moment.ofUtcMillis(installedTime),
        isSuspendable = isSuspendable,
        label = appName,
        iconUrl = iconUrl,

    )
}

fun List<DownloadPkgsRes.Companion.Item>.toModels(

): List<InstalledPkgModel> {
    return this.map { it.toModel() }
}
