/*
 * Answers package-manager queries about installed packages: versions, enabled state of apps and
 * components, per-user installation, suspension and category lookups. Queries catch the lookup
 * failures they expect and turn them into fallbacks such as 0, "unknown", false or nothing added,
 * so callers get a value instead of an exception. Component checks read the explicitly set state
 * first and consult the package's manifest entries only when that state is not explicit. The
 * unsuspendable query builds one ordered set from several sources added in turn.
 */
package app.pkgdata

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.content.pm.SemSuspendDialogInfo
import android.os.Process
import android.os.UserHandle
import app.logging2.LogHelper
import com.samsung.android.feature.SemCscFeature

/** Implementation of [AppInfoProvider]. */
class PkgQueryHelper(
    val context: Context,
    override val packageManager: PackageManager,
) : AppInfoProvider {
    /**
     * A null pkgName means this app's own package. longVersionCode is cut to its low 32 bits, so
     * 0x100000005 becomes 5. A missing package gives 0.
     */
    override fun getVersionCode(pkgName: String?): Int =
        try {
            packageManager.getPackageInfo(pkgName ?: ownPackage, 0).longVersionCode.toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.errorTagged(tag, e.toString())
            0
        }

    /**
     * A package with no versionName gives an empty string, while a missing package gives
     * "unknown", so the two cases stay distinguishable.
     */
    override fun getVersionName(pkgName: String?): String =
        try {
            packageManager.getPackageInfo(pkgName ?: ownPackage, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.errorTagged(tag, e.toString())
            "unknown"
        }

    override fun isComponentEnabled(
        pkgName: String,
        className: String,
    ): Boolean {
        val componentName = ComponentName(pkgName, className)
        val enabledState =
            try {
                packageManager.getComponentEnabledSetting(componentName)
            } catch (e: IllegalArgumentException) {
                LogHelper.error(e.message)
                return false
            }
        LogHelper.info("$componentName is $enabledState")
        // Any explicitly set state answers directly, and only ENABLED counts as enabled. DEFAULT
        // or any other value falls through to the manifest lookup below.
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == enabledState ||
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED == enabledState ||
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER == enabledState ||
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED == enabledState
        ) {
            return enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
        // Here the component's own enabled flag from the package info decides. No matching entry,
        // or a missing package, yields false.
        return try {
            val eClassName = componentName.className
            val pkgName = componentName.packageName
            val pkgInfo =
                packageManager.getPackageInfo(
                    pkgName,
                    PackageManager.GET_ACTIVITIES or
                        PackageManager.GET_RECEIVERS or
                        PackageManager.GET_SERVICES or
                        PackageManager.GET_PROVIDERS,
                )
            // Activities, receivers, services and providers are searched in that order. The first
            // entry whose name matches decides the result.
            val componentInfos =
                listOfNotNull<Array<out ComponentInfo>>(
                    pkgInfo.activities,
                    pkgInfo.receivers,
                    pkgInfo.services,
                    pkgInfo.providers,
                ).flatMap { it.toList() }
                    .toCollection(LinkedHashSet())
            // The LinkedHashSet keeps the search order while dropping repeated entries, so the
            // first match follows the order described above.
            componentInfos
                .firstOrNull { it.name == eClassName }
                ?.isEnabled
                ?: false
        } catch (e2: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Only DISABLED and DISABLED_USER reject the app outright. DEFAULT, ENABLED and
     * DISABLED_UNTIL_USED continue to the check below.
     */
    override fun isAppEnabled(pkgName: String): Boolean {
        try {
            val enabledState = packageManager.getApplicationEnabledSetting(pkgName)
            if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == enabledState ||
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER == enabledState
            ) {
                return false
            }
        } catch (e: IllegalArgumentException) {
            return false
        }
        try {
            // This lookup only confirms the package is installed. Its result is discarded, and any
            // failure gives false.
            packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        } catch (e: Exception) {
            LogHelper.error(e.message.orEmpty())
            return false
        }
    }

    override val tag: String = PkgQueryHelper::class.java.simpleName
    override val ownPackage: String = context.packageName

    /**
     * NoSuchMethodError is not an Exception, so it escapes the inner catch and the outer one turns
     * it into false.
     */
    override fun isInstalledForUser(
        pkgName: String,
        userId: Int?,
    ): Boolean =
        try {
            // The per-user lookup uses reflection on the context's package manager rather than on
            // the packageManager property. A null userId means user 0.
            val reflectionHelper = ReflectionHelper(1)
            val userPackageManager = context.packageManager as PackageManager
            val userHandle = UserHandle.of(userId ?: 0)
            val applicationInfo: ApplicationInfo? =
                try {
                    // Any exception from the reflective call, including a null result failing the
                    // cast, is logged and treated as not installed.
                    reflectionHelper
                        .invokeMethod(
                            userPackageManager,
                            "getApplicationInfoAsUser",
                            arrayOf(String::class.java, Int::class.javaPrimitiveType!!, UserHandle::class.java),
                            pkgName,
                            PackageManager.GET_META_DATA,
                            userHandle,
                        ) as ApplicationInfo
                } catch (e: Exception) {
                    LogHelper.error(e.message)
                    null
                }
            applicationInfo != null
        } catch (e: NoSuchMethodError) {
            false
        }

    /** Suspends or unsuspends [pkgs] through [PackageManager.setPackagesSuspended]; the two middle arguments are passed as null. */
    override fun setPackagesSuspended(
        pkgs: Array<String>,
        suspend: Boolean,
        info: SemSuspendDialogInfo?,
    ) {
        try {
            LogHelper.debugTagged(tag, "requestPkgSuspended pkgs : $pkgs suspended : $suspend")
            // If the platform method is missing, the NoSuchMethodError is swallowed and nothing is
            // suspended, with no signal to the caller.
            packageManager.setPackagesSuspended(pkgs, suspend, null, null, info?.suspendDialogInfo)
        } catch (e: NoSuchMethodError) {
        }
    }

    /**
     * Updates the enabled state of a component in the package manager.
     *
     * @param pkgName Class name of the component in this app to update.
     * @param enabled True to enable the component, false to disable it.
     */
    override fun setComponentEnabled(
        pkgName: String,
        enabled: Boolean,
    ): Unit = packageManager.run {
        try {
            val oldState = getComponentEnabledSetting(ComponentName(context.packageName, pkgName))
            // Skips the write when the explicit state already matches. With enabled true and state
            // ENABLED, false == false holds and it returns early. With enabled false and state
            // DISABLED, true == true holds. A DEFAULT state always leads to a write.
            if (oldState != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT &&
                (oldState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) == !enabled
            ) {
                LogHelper.infoTagged("PkgsLocalDataSourceImpl", "component is already enable/disable")
                return
            }
            // The component is looked up under this app's own package, and DONT_KILL_APP applies
            // the change without stopping the app's process.
            setComponentEnabledSetting(
                ComponentName(context.packageName, pkgName),
                if (enabled) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                },
                PackageManager.DONT_KILL_APP,
            )
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.error(e.message)
        }
    }

    /** Set of unsuspendable packages. */
    override fun getUnsuspendablePackages(pkgNames: List<String>): LinkedHashSet<String> {
        // Sources are added in a fixed order: platform-reported packages, packages sharing this
        // process's uid, protectedPackages, then the cell broadcast receiver package. A package
        // found by several sources appears once, at its first position.
        val unsuspendablePackages: LinkedHashSet<String> = LinkedHashSet()
        val searchList: Array<String> = pkgNames.toTypedArray()
        val semUnsuspendablePackages: Array<String> =
            try {
                packageManager.getUnsuspendablePackages(searchList)!!
            } catch (e: NoSuchMethodError) {
                LogHelper.errorTagged(tag, "NoSuchMethodError : semGetUnsuspendablePackages")
                arrayOf()
            }
        LogHelper.debugTagged(tag, "SemUnsuspendablePackages : ${semUnsuspendablePackages.contentToString()}")
        unsuspendablePackages.addAll(semUnsuspendablePackages)
        val systemUidPkgs =
            buildList {
                // Process.myUid is this app's own uid, so this picks requested packages running
                // under the same uid as the caller. Names that cannot be resolved are logged and
                // skipped.
                val systemUid = Process.myUid()
                searchList.forEach { pkg ->
                    try {
                        if (packageManager.getPackageUid(pkg, 0) == systemUid) {
                            add(pkg)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogHelper.errorTagged(tag, "NameNotFoundException : getSystemUidPackages $pkg")
                    }
                }
            }
        LogHelper.debugTagged(tag, "SYSTEM UID packages: $systemUidPkgs")
        unsuspendablePackages.addAll(systemUidPkgs)
        unsuspendablePackages.addAll(protectedPackages)
        val defaultCellBroadcastReceiverPackageName: String? =
            try {
                // The same package name is passed as the lookup's second argument and is also used
                // if the lookup throws NullPointerException. An empty value is not added.
                SemCscFeature.getInstance()
                    .getString(
                        "CscFeature_RIL_ConfigCellBroadcastReceiverPkg",
                        "com.samsung.android.messaging",
                    ).also {
                        LogHelper.debugTagged(tag, "Default Msg Package for CMAS : $it")
                    }
            } catch (e: NullPointerException) {
                "com.samsung.android.messaging"
            }
        if (defaultCellBroadcastReceiverPackageName!!.isNotEmpty()) {
            unsuspendablePackages.add(defaultCellBroadcastReceiverPackageName)
        }
        return unsuspendablePackages
    }

    /** Returns packages associated with the given category. */
    override fun queryPackagesByCategory(category: String): Set<String> {
        val categoryIntent = Intent(Intent.ACTION_MAIN)
        categoryIntent.addCategory(category)
        // Several matching activities in one package collapse into one entry, so a package with
        // two such activities appears once.
        return packageManager.queryIntentActivities(categoryIntent, PackageManager.GET_META_DATA)
            .map { it.activityInfo.packageName }
            .toSet()
    }

    companion object {
        /**
         * Always added to the unsuspendable set, whether or not pkgNames names them.
         */
        val protectedPackages =
            setOf(
                "com.android.settings", // Settings
                "com.android.vending", // PlayStore
                "com.samsung.android.dialer", // Phone
                "com.skt.prod.dialer",
                "com.sec.android.app.clockpackage", // Clock
                "com.samsung.knox.securefolder", // Knox
                "com.samsung.android.app.watchmanager",
                "com.samsung.android.app.watchmanager2",
                "com.samsung.android.waterpluin",
                "com.samsung.android.minormode",
            )
    }
}
