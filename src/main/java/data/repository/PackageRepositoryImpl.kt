/*
 * Answers the PackageStateManager contract by delegating to the injected package provider, or by
 * querying the platform PackageManager and AppWidgetManager directly. Several methods cast the
 * package provider to PkgQueryHelper to reach its PackageManager, context and own package name, so
 * that provider must also implement PkgQueryHelper. The package-replaced flag is read and written
 * through the persistence source. Package status broadcasts are registered and unregistered
 * through the status source, and the class holds no other state.
 */
package data.repository

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.content.pm.SemSuspendDialogInfo
import app.persistence.LocalChangeFlag
import app.persistence.PersistenceDataSource
import app.pkgdata.AppInfoProvider
import app.pkgdata.ContextHolder
import app.pkgdata.PkgQueryHelper
import app.pkgdata.PkgStatusDataSource
import com.samsung.android.forest.data.R
import repository.PackageStateManager
import app.logging2.LogHelper

class PackageRepositoryImpl(
        private val pkgsLocalDataSource: AppInfoProvider,
        private val widgetLocalDataSource: ContextHolder,
        private val pkgStatusDataSource: PkgStatusDataSource,
        private val persistenceDataSource: PersistenceDataSource
    ) :
    PackageStateManager {
    override fun getVersionCode(packageName: String): Int {
        return pkgsLocalDataSource.getVersionCode(packageName)
    }

    override fun getVersionName(packageName: String): String? {
        return pkgsLocalDataSource.getVersionName(packageName)
    }

    override fun isActionEnabled(actionName: String): Boolean {
        // The cast throws ClassCastException unless the provider is also a PkgQueryHelper. The
        // action counts as enabled when at least one activity resolves an intent that carries only
        // that action, queried with no flags.
        val helper = pkgsLocalDataSource as PkgQueryHelper
        val intent = Intent(actionName)
        return helper.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    override fun isActiveWidgetComponent(componentName: String): Boolean {
        val context = widgetLocalDataSource.context
        // componentName is used as a class name inside this app's own package, and the result is
        // true once at least one widget instance of that provider has an id.
        val widgetComponent = ComponentName(context.packageName, componentName)
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetComponent)
        return widgetIds.isNotEmpty()
    }

    override fun isAppIconEnabled(): Boolean {
        val helper = pkgsLocalDataSource as PkgQueryHelper
        val packageName = helper.context.packageName
        // Only the main launcher entry is checked; setAppIconEnableState keeps the alternate entry
        // in the opposite state.
        return helper.isComponentEnabled(packageName, "com.samsung.android.forest.launcher.LauncherActivity")
    }

    override suspend fun isMyPackageReplaced(): Boolean {
        return persistenceDataSource.loadValue(LocalChangeFlag.IS_MY_PACKAGE_REPLACED)
    }

    override fun isPackageEnabled(pkgName: String): Boolean {
        return pkgsLocalDataSource.isAppEnabled(pkgName)
    }

    override fun isPackageInstalledAsUser(packageName: String, user: Int?): Boolean {
        return pkgsLocalDataSource.isInstalledForUser(packageName, user)
    }

    override fun registerPackageStatusChangingIntent() {
        pkgStatusDataSource.register()
    }

    override fun requestPkgSuspended(pkgNames: Set<String>, suspended: Boolean) {
        // When lifting the suspension, only packages that are currently suspended are handled
        val packageList = if (suspended) pkgNames else pkgNames.filter { pkg ->
            val helper = pkgsLocalDataSource as PkgQueryHelper
            // A name the PackageManager doesn't know is logged and dropped rather than failing the
            // whole request, so {a, missing} lifts only a, and only if a is suspended.
            try {
                helper.packageManager.isPackageSuspended(pkg)
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.errorTagged(helper.tag, "couldn't find package name")
                false
            }
        }
        // With nothing left to change, no call is made; the same dialog text is attached whether
        // suspending or lifting.
        if (packageList.isNotEmpty()) {
            val info = SemSuspendDialogInfo.Builder()
                .setTitle(R.string.app_paused_dialog_title)
                .setMessage(R.string.app_paused_dialog_body)
                .setNeutralButtonText(R.string.app_paused_dialog_detail_button)
                .build()
            pkgsLocalDataSource.setPackagesSuspended(packageList.toTypedArray(), suspended, info)
        }
    }

    override fun setAppIconEnableState(isEnabled: Boolean) {
        try {
            LogHelper.debug("setAppIconEnableState to $isEnabled")
            // The two launcher entries are set to opposite states, so one is enabled and the other
            // disabled once both calls succeed; a SecurityException from either call is logged,
            // not rethrown.
            pkgsLocalDataSource.setComponentEnabled("com.samsung.android.forest.launcher.LauncherActivity", isEnabled)
            pkgsLocalDataSource.setComponentEnabled("com.samsung.android.forest.FinderLauncherActivity", !isEnabled)
        } catch (e: SecurityException) {
            LogHelper.error(e.message)
        }
    }

    override fun setComponentEnableState(componentName: String, isEnabled: Boolean) {
        pkgsLocalDataSource.setComponentEnabled(componentName, isEnabled)
    }

    /**
     * A NameNotFoundException from getPackageInfo is not caught and reaches the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getComponentsByKey(key: String): List<ComponentInfo> {
        val helper = pkgsLocalDataSource as PkgQueryHelper
        val components = ArrayList<ComponentInfo>()
        // Activities, receivers, services and meta-data, including disabled components
        val packageInfo = helper.packageManager.getPackageInfo(helper.ownPackage, 647)
        packageInfo.receivers?.let { components.addAll(it) }
        packageInfo.activities?.let { components.addAll(it) }
        packageInfo.services?.let { components.addAll(it) }
        if (components.isEmpty()) {
            return emptyList()
        }
        // Keeps only components whose meta-data holds a string under key, so a receiver with {key:
        // "x"} is kept while one with no meta-data bundle is dropped.
        return components.filter { it.metaData?.getString(key) != null }
    }

    override suspend fun setMyPackageReplaceState(isReplaced: Boolean) {
        persistenceDataSource.write(LocalChangeFlag.IS_MY_PACKAGE_REPLACED, isReplaced)
    }

    override fun unregisterPackageStatusChangingIntent() {
        pkgStatusDataSource.unregister()
    }
}
