package com.samsung.android.forest.data.datasource.remote.dto

import V8.d_2
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel

data class UploadPkgsDto(
    val appList: List<Companion.Item>,
    val appSyncTime: Long
) {
    /**
     * The payload keeps the packages' order and count, since each model maps to exactly one Item.
     */
    constructor(pkgs: List<InstalledPkgModel>, syncTime: d_2) : this(
        appList = pkgs.map { toItem(it) },
        appSyncTime = syncTime.o0().x0()
    )

    companion object {
        // The package label is sent as appName.
        fun toItem(pkg: InstalledPkgModel) = Item(
            packageName = pkg.pkgName,
            appName = pkg.label,
            installedTime = pkg.installedTime.x0(),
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
