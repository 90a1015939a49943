/*
 * Supplies package data: a list of launcher, home and own packages with install time and a
 * suspendable flag, plus icons and labels per device serial. getPkgs hands getMinimizedPkgs to
 * pkgsStore.fetch as its loader, and clearCache empties that store together with labelCache, so
 * later calls compute afresh. For the own device, icons and labels come from local Android
 * sources. For another serial the label is the first value of an InstalledPkgDao flow, and the
 * icon is too when the local icon source has none.
 */
package data.repository

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.cache.CacheFlow
import app.dao.InstalledPkgDao
import app.dao.getPkgIcon
import app.dao.getPkgLabel
import app.datetime.Moment
import app.logging2.LogHelper
import app.pkgdata.AppInfoProvider
import app.pkgdata.PackageManagerHolder
import app.pkgdata.PkgIconSource
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import repository.PkgCacheRepository
import repository.PkgCategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

class LocalPkgRepositoryImpl(
    private val installedPkgDao: InstalledPkgDao,
    private val localSource: AppInfoProvider,
    private val pkgCategoryRepository: PkgCategoryRepository,
    private val pkgIconLocalDataSource: PkgIconSource,
    private val pkgLabelLocalDataSource: PackageManagerHolder
) : PkgCacheRepository {

    /**
     * Labels for the own device, keyed by package name; filled on demand by getPkgLabel and
     * emptied by clearCache, and shared safely between concurrent callers.
     */
    private val labelCache = ConcurrentHashMap<String, String>()
    private val pkgsStore = CacheFlow()

    override fun getPkgs(): Flow<ArrayList<MinimizedPkgModel>?> = pkgsStore.fetch { getMinimizedPkgs() }

    override suspend fun clearCache() {
        LogHelper.infoTagged("LocalPkgRepositoryImpl", "clearCache")
        labelCache.clear()
        pkgsStore.clear()
    }

    override suspend fun getPkgIcon(serial: DeviceSerial, pkgName: String): PkgIcon {
        if (serial.isMyDevice()) {
            val icon = pkgIconLocalDataSource.getAppIcon(pkgName)
            return icon?.let { PkgIcon.DrawableIcon(it) } ?: PkgIcon.DefaultIcon
        }
        // The local icon source is asked first even for another device, and the DAO is read only
        // when it returns null. A String is used as a URL unless it is "about:blank" or empty,
        // which both give the default icon. A Drawable is used as is, and any other value also
        // gets the default.
        return when (val pkgIcon = pkgIconLocalDataSource.getAppIcon(pkgName) ?: installedPkgDao.getPkgIcon(serial, pkgName).first()) {
            "about:blank" -> PkgIcon.DefaultIcon
            is String -> if (pkgIcon.isEmpty()) PkgIcon.DefaultIcon else PkgIcon.UrlIcon(pkgIcon)
            is Drawable -> PkgIcon.DrawableIcon(pkgIcon)
            else -> PkgIcon.DefaultIcon
        }
    }

    override suspend fun getPkgLabel(serial: DeviceSerial, pkgName: String): String = if (serial.isMyDevice()) {
        // computeIfAbsent runs computePkgLabel only when the package has no cached label, so each
        // label is resolved once until clearCache.
        labelCache.computeIfAbsent(pkgName, ::computePkgLabel)
    } else {
        installedPkgDao.getPkgLabel(serial, pkgName).first()
    }

    private fun computePkgLabel(pkgName: String) = pkgLabelLocalDataSource.resolveLabel(localSource.appLabel(pkgName), pkgName)

    suspend fun getMinimizedPkgs(): ArrayList<MinimizedPkgModel> {
        LogHelper.infoTagged("LocalPkgRepositoryImpl", "getLocalPackages start")
        // Launcher and home packages plus this app's own package are joined, and
        // com.android.settings is then taken out of the result.
        val installedPkgs =
            ((localSource.queryPackagesByCategory(Intent.CATEGORY_LAUNCHER) + localSource.queryPackagesByCategory(Intent.CATEGORY_HOME) + localSource.ownPackage) - "com.android.settings").toList()
        LogHelper.infoTagged("LocalPkgRepositoryImpl", "getLocalPackages installed pkg size : ${installedPkgs.size}")
        // Packages found in this returned collection get isSuspendable false; all others get true.
        val suspendedPkgs = localSource.getUnsuspendablePackages(installedPkgs)

        return arrayListOf<MinimizedPkgModel>().apply {
            // The loop runs over the category entries returned for installedPkgs, so the output
            // follows those entries rather than installedPkgs itself.
            pkgCategoryRepository.getOrInsertPkgCategoriesByNames(installedPkgs).forEach {
                // Packages that cannot be queried get a zero install time
                val installTime = try {
                    // A null pkgName falls back to the own package for this lookup, while the
                    // model keeps the null name; flags of 0 ask for no extra package details.
                    localSource.packageManager.getPackageInfo(
                        it.pkgName ?: localSource.ownPackage,
                        PackageManager.PackageInfoFlags.of(0L)
                    ).firstInstallTime
                } catch (e: Exception) {
                    0L
                }
                add(
                    MinimizedPkgModel(
                        pkgName = it.pkgName,
                        installedTime = Moment.fromEpochMillis(installTime),
                        isSuspendable = !suspendedPkgs.contains(it.pkgName)
                    )
                )
            }
        }
    }
}
