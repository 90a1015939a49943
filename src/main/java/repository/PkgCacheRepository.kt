/*
 * Declares the package cache: icons and labels looked up by serial and package name, a clear call,
 * and a list of packages.
 */
package repository

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel
import com.samsung.android.forest.domain.model.pkg.PkgIcon

interface PkgCacheRepository {
    suspend fun clearCache()

    suspend fun getPkgIcon(serial: DeviceSerial, pkgName: String): PkgIcon

    suspend fun getPkgLabel(serial: DeviceSerial, pkgName: String): String

    /**
     * Emits a nullable ArrayList, so collectors must allow for a null emission.
     */
    fun getPkgs(): Flow<ArrayList<MinimizedPkgModel>?>
}
