/*
 * An in-memory package cache that tests can seed directly. The package list lives in a state flow,
 * so collectors of getPkgs see every later setInstalledPkgs or clearCache. Icons and labels sit in
 * plain maps keyed by device serial and package name. Their getters fall back to defaults when
 * nothing was set for that pair.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.PkgCacheRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import com.samsung.android.forest.domain.model.pkg.PkgModel
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel
import kotlinx.coroutines.flow.map

class FakeLocalPkgRepository : PkgCacheRepository {
    private val pkgs = MutableStateFlow(emptyList<PkgModel>())
    private val pkgIcons = mutableMapOf<Pair<DeviceSerial, String>, PkgIcon>()
    private val pkgLabels = mutableMapOf<Pair<DeviceSerial, String>, String>()

    override fun getPkgs(): Flow<ArrayList<MinimizedPkgModel>?> {
        // Each emission copies the stored list into a new ArrayList, and it never emits null. The
        // constructor call compiles only because PkgModel is a MinimizedPkgModel.
        return pkgs.map { ArrayList<MinimizedPkgModel>(it) }
    }

    override suspend fun getPkgIcon(serial: DeviceSerial, pkgName: String): PkgIcon {
        // A pair that was never set with setPkgIcon yields PkgIcon.DefaultIcon rather than
        // failing.
        return pkgIcons[Pair(serial, pkgName)] ?: PkgIcon.DefaultIcon
    }

    override suspend fun getPkgLabel(serial: DeviceSerial, pkgName: String): String {
        // With no label set, the package name itself is returned, so "a.b" comes back as "a.b".
        return pkgLabels[Pair(serial, pkgName)] ?: pkgName
    }

    fun setInstalledPkgs(pkgList: List<PkgModel>) {
        pkgs.value = pkgList
    }

    fun setPkgIcon(serial: DeviceSerial, pkgName: String, packageIcon: PkgIcon) {
        pkgIcons[Pair(serial, pkgName)] = packageIcon
    }

    fun setPkgLabel(serial: DeviceSerial, pkgName: String, label: String) {
        pkgLabels[Pair(serial, pkgName)] = label
    }

    /**
     * Only the package list is emptied; icons and labels set earlier keep answering their getters.
     */
    override suspend fun clearCache() {
        pkgs.value = emptyList()
    }
}
