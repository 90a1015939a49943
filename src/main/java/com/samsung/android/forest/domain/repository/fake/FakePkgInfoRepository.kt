/*
 * Keeps package and component state in two in-memory maps so code using PackageStateManager can
 * run without the system. Setup helpers and the setter overrides write these maps, and the query
 * overrides read them back, so a query reflects only what was stored before it. Packages are keyed
 * by pkgName and components by componentName, so storing under an existing name replaces that
 * entry.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.PackageStateManager
import android.content.pm.ComponentInfo

class FakePkgInfoRepository : PackageStateManager {

    private val packages = mutableMapOf<String, PkgData>()
    private val components = mutableMapOf<String, ComponentData>()

    fun setPkgData(data: PkgData) {
        packages[data.pkgName] = data
    }

    fun unsetPkgData(name: String) {
        packages.remove(name)
    }

    override fun getVersionCode(packageName: String?): Int = packages[packageName]?.versionCode ?: 0

    override fun getVersionName(packageName: String?): String = packages[packageName]?.versionName ?: ""

    override fun isPackageInstalledAsUser(packageName: String, userId: Int?): Boolean {
        // A null userId counts as user 0, so a package stored with the default userId 0 reports
        // installed for both null and 0.
        val targetId = userId ?: 0
        return (packages[packageName]?.userId ?: -1) == targetId
    }

    override fun isPackageEnabled(packageName: String): Boolean = packages[packageName]?.run { enabled } ?: false

    /**
     * setAppIconEnableState(true) satisfies this check because a newly created ComponentData takes
     * the forest package by default.
     */
    override fun isAppIconEnabled(): Boolean {
        return components.filter {
            it.value.let { data ->
                data.pkgName == "com.samsung.android.forest" &&
                        data.componentName.contains("launcher") &&
                        data.enabled
            }
        }.isNotEmpty()
    }

    // Matches the first component whose name contains the given name
    fun isComponentEnabled(componentName: String): Boolean {
        // mutableMapOf keeps insertion order, so when several names contain the text, the earliest
        // added one decides the result.
        return components.values.find {
            it.componentName.contains(componentName)
        }?.run {
            enabled
        } ?: false
    }

    override fun setAppIconEnableState(enable: Boolean) {
        setComponentEnableState("com.samsung.android.forest.launcher.LauncherActivity", enable)
    }

    override fun setComponentEnableState(componentName: String, enabled: Boolean) {
        // An existing entry keeps its other fields and only changes enabled; a missing one is
        // created with defaults for everything else.
        components[componentName]?.run {
            components[componentName] = copy(enabled = enabled)
        } ?: run {
            components[componentName] = ComponentData(componentName = componentName, enabled = enabled)
        }
    }

    override fun registerPackageStatusChangingIntent() {
        isRegistered = true
    }

    override fun unregisterPackageStatusChangingIntent() {
        isRegistered = false
    }

    var isRegistered = false

    var isReplaced: Boolean = false

    override suspend fun isMyPackageReplaced(): Boolean = isReplaced
    override suspend fun setMyPackageReplaceState(enabled: Boolean) {
        isReplaced = enabled
    }

    /**
     * Components added without a metaKey carry the default "metaKey" and match only that key.
     */
    override fun getComponentsByKey(key: String): List<ComponentInfo> {
        return components.filter {
            it.value.metaKey == key
        }.map { comp ->
            ComponentInfo().apply {
                packageName = comp.value.pkgName
                name = comp.value.componentName
                enabled = comp.value.enabled
            }
        }
    }

    override fun isActionEnabled(actionName: String): Boolean {
        return components.filter {
            it.value.actionName == actionName && it.value.enabled
        }.isNotEmpty()
    }

    fun isPackageSuspended(
        pkg: String
    ): Boolean = packages[pkg]?.suspended ?: false
    
    override fun requestPkgSuspended(pkgs: Set<String>, suspend: Boolean) {
        // A package not yet stored is created with defaults, which also makes it count as enabled
        // and installed for user 0.
        pkgs.forEach { pkg ->
            packages[pkg]?.copy(suspended = suspend)?.let {
                packages[pkg] = it
            } ?: run {
                packages[pkg] = PkgData(pkgName = pkg, suspended = suspend)
            }
        }
    }

    override fun isActiveWidgetComponent(componentName: String): Boolean {
        return components.filter {
            it.value.componentName == componentName && it.value.active
        }.isNotEmpty()
    }

    fun setActiveWidgetComponent(componentName: String, isActive: Boolean) {
        // Replaces the whole entry, so earlier enabled, action or metaKey values for that name
        // return to their defaults.
        components[componentName] = ComponentData(componentName = componentName, active = isActive)
    }

    fun clearActiveWidgetComponents() {
        // filter returns a separate map, so removing from components inside the loop does not
        // alter what is being iterated; every name containing widget is dropped, active or not.
        components.filter {
            it.value.componentName.contains("widget")
        }.apply {
            forEach {
                components.remove(it.key)
            }
        }
    }

    fun addComponent(componentData: ComponentData) {
        components[componentData.componentName] = componentData
    }

    data class PkgData(
        val pkgName: String = "",
        val userId: Int = 0,
        val versionName: String = "6.0.2.8",
        val versionCode: Int = 60028,
        val enabled: Boolean = true,
        val suspended: Boolean = false,
        val replaced: Boolean = false
    )

    data class ComponentData(
        val pkgName: String = "com.samsung.android.forest",
        val actionName: String = "",
        val componentName: String = "",
        val enabled: Boolean = true,
        val active: Boolean = true,
        val metaKey: String = "metaKey"
    )
}
