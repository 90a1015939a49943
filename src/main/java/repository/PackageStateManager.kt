package repository

import android.content.pm.PackageManager

interface PackageStateManager {
    fun isActionEnabled(actionName: String): Boolean

    fun isActiveWidgetComponent(componentName: String): Boolean

    fun isAppIconEnabled(): Boolean

    fun isPackageEnabled(packageName: String): Boolean

    /**
     * userId is a boxed Integer, unlike the int ids elsewhere, so null can be passed.
     */
    fun isPackageInstalledAsUser(packageName: String, userId: Int?): Boolean

    /**
     * Declares the checked PackageManager.NameNotFoundException, so callers must catch or rethrow
     * it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getComponentsByKey(key: String): List<android.content.pm.ComponentInfo>

    fun getVersionCode(packageName: String?): Int

    fun getVersionName(packageName: String?): String

    fun registerPackageStatusChangingIntent()
    suspend fun isMyPackageReplaced(): Boolean

    fun requestPkgSuspended(pkgs: Set<String>, suspend: Boolean)

    fun setAppIconEnableState(enable: Boolean)

    fun setComponentEnableState(componentName: String, enabled: Boolean)

    suspend fun setMyPackageReplaceState(enabled: Boolean)

    fun unregisterPackageStatusChangingIntent()
}
