package app.pkg.usecase

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import kotlinx.coroutines.CoroutineDispatcher
import repository.PkgCacheRepository

/**
 * The package cache with the dispatcher its lookups run on.
 */
class LocalPkgWithDispatcher constructor(
    val localPkgRepository: PkgCacheRepository,
    val dispatcher: CoroutineDispatcher
) {
    /** The icon of [pkgName] on device [serial]. */
    suspend fun getPkgIcon(serial: DeviceSerial, pkgName: String): PkgIcon = localPkgRepository.getPkgIcon(serial, pkgName)
}
