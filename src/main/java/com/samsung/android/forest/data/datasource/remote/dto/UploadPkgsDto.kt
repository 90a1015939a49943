/*
 * Request payload listing installed packages with a sync time in epoch milliseconds. The secondary
 * constructor maps each InstalledPkgModel through toItem. toItem copies the package name, label,
 * install time and suspendable flag. The constructor calls toUtc on the Moment before taking its
 * epoch milliseconds.
 */
package com.samsung.android.forest.data.datasource.remote.dto

import app.datetime.Moment
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel

data class UploadPkgsDto(
    val appList: List<Companion.Item>,
    val appSyncTime: Long
) {
    constructor(pkgs: List<InstalledPkgModel>, syncTime: Moment) : this(
        appList = pkgs.map { toItem(it) },
        appSyncTime = syncTime.toUtc().toEpochMillisInstant()
    )

    companion object {
        fun toItem(pkg: InstalledPkgModel) = Item(
            packageName = pkg.pkgName,
            appName = pkg.label,
            installedTime = pkg.installedTime.toEpochMillisInstant(),
            isSuspendable = pkg.isSuspendable
        )

        data class Item(
            val packageName: String,
            val appName: String,
            val installedTime: Long,
            val isSuspendable: Boolean
        )
    }
}
