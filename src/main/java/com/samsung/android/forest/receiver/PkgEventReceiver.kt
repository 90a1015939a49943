/*
 * Turns system package broadcasts into one of two internal service actions, package added or
 * package removed, each sent to this app with the package name as an extra. A full removal maps
 * straight to removed, and an install maps to added. A plain removal counts only when it is not
 * part of an update and the device has more than one user profile. A change event counts only when
 * it lists changed components; the package is then judged by its enabled state and by whether it
 * still has a launcher activity, through dispatchPackageEvent.
 */
package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.UserManager
import app.core3.CommonUtils
import dagger.hilt.android.AndroidEntryPoint
import app.logging2.LogEntry
import app.logging2.LogHelper
import app.logging2.LogLevel
import app.logging2.Logger2

@AndroidEntryPoint
class PkgEventReceiver : Hilt_PkgEventReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The package name is the scheme-specific part of the package URI; with no data, nothing
        // is done.
        if (intent?.data != null) {
            val pkgName: String? = intent.data?.schemeSpecificPart
            if (pkgName == null) return
            LogHelper.infoTagged("PkgEventReceiver", "Received : " + intent.action + ", Package : " + pkgName)
            when (intent.action) {
                PKG_ADDED -> startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_ADDED)
                PKG_FULLY_REMOVED -> startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_REMOVED)
                PKG_CHANGED -> {
                    // Without this list, or with an empty one, a change event starts no service.
                    val componentList: Array<String>? = intent.getStringArrayExtra("android.intent.extra.changed_component_name_list")
                    if (componentList != null && componentList.isNotEmpty()) {
                        CommonUtils.logToSinks(
                            LogEntry("PkgEventReceiver", "$pkgName changed modified as below ", LogLevel.VERBOSE),
                            Logger2.sinks
                        )
                        for (componentName in componentList) {
                            CommonUtils.logToSinks(
                                LogEntry("PkgEventReceiver", componentName, LogLevel.VERBOSE),
                                Logger2.sinks
                            )
                        }
                        // When the first changed component equals the package name, the whole
                        // package's state changed, so enablement is checked; otherwise only the
                        // launcher check runs.
                        if (pkgName == componentList[0]) {
                            // For an unknown package getApplicationEnabledSetting throws, and the
                            // broadcast is then dropped without starting a service.
                            val status: Int = try {
                                context.packageManager.getApplicationEnabledSetting(pkgName)
                            } catch (e: IllegalArgumentException) {
                                LogHelper.warnTagged("PkgEventReceiver", "$pkgName doesn't exist.${e.message}")
                                return
                            }
                            Logger2.info("PkgEventReceiver", "application status changed of $pkgName, status is $status")
                            // Apps disabled until used are still treated as enabled
                            val isAppEnabled = if (status == DISABLED_UNTIL_USED) {
                                true
                            } else {
                                // For other states the enabled flag in ApplicationInfo decides; a
                                // package that cannot be found counts as disabled.
                                try {
                                    context.packageManager.getApplicationInfo(pkgName, 0).enabled
                                } catch (e: PackageManager.NameNotFoundException) {
                                    LogHelper.warnTagged("PkgEventReceiver", e.message)
                                    false
                                }
                            }
                            // Example: an app switched to disabled is sent as removed, while one
                            // switched back to enabled goes through the launcher check.
                            if (isAppEnabled) {
                                dispatchPackageEvent(context, pkgName)
                            } else {
                                startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_REMOVED)
                            }
                        } else {
                            dispatchPackageEvent(context, pkgName)
                        }
                    }
                }
                PKG_REMOVED -> {
                    val userManager = context.getSystemService(USER) as UserManager
                    @Suppress("DEPRECATION")
                    val userProfiles = userManager.userProfiles
                    // On a device with a single profile, plain removals never reach the service
                    // here; with two or more, non-replacing removals are sent as removed.
                    var hasMoreThanOneProfile = false
                    if (userProfiles != null && userProfiles.size > 1) {
                        hasMoreThanOneProfile = true
                    }
                    // EXTRA_REPLACING is true when the removal is part of an update, so those
                    // removals are skipped.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && hasMoreThanOneProfile) {
                        startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_REMOVED)
                    }
                }

            }
        }
    }

    companion object {
        private const val PKG_ADDED = Intent.ACTION_PACKAGE_ADDED
        private const val PKG_CHANGED = Intent.ACTION_PACKAGE_CHANGED
        private const val PKG_REMOVED = Intent.ACTION_PACKAGE_REMOVED
        private const val PKG_FULLY_REMOVED = Intent.ACTION_PACKAGE_FULLY_REMOVED
        private const val FOREST_ACTION_PACKAGE_ADDED = "com.samsung.android.forest.PACKAGE_ADDED"
        private const val FOREST_ACTION_PACKAGE_REMOVED = "com.samsung.android.forest.PACKAGE_REMOVED"
        private const val EXTRA_FOREST_PACKAGE_NAME = "extra_package_name"
        private const val DISABLED_UNTIL_USED = PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
        private const val USER = Context.USER_SERVICE

        /**
         * Sets this app's own package on the intent so the service is resolved only within it; an
         * ArrayIndexOutOfBoundsException from startService is logged and swallowed, while other
         * exceptions propagate.
         */
        fun startPkgEventService(context: Context, pkgName: String, action: String) {
            try {
                val serviceIntent = Intent().apply {
                    setAction(action)
                    setPackage(context.packageName)
                    putExtra(EXTRA_FOREST_PACKAGE_NAME, pkgName)
                }
                context.startService(serviceIntent)
            } catch (exception: ArrayIndexOutOfBoundsException) {
                LogHelper.errorTagged("PkgEventReceiver", "startPkgEventService fail. action=$action, pkg=$pkgName")
            }
        }

        /**
         * Queries the package's launcher activities: one or more matches gives added and none
         * gives removed, so an app whose launcher entry was disabled drops out.
         */
        fun dispatchPackageEvent(context: Context, pkgName: String) {
            Logger2.info("PkgEventReceiver", "components changed of :$pkgName")
            val mainActIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                setPackage(pkgName)
            }
            val resolvedList = context.packageManager.queryIntentActivities(mainActIntent, 0)
            Logger2.info("PkgEventReceiver", "resolved list : $resolvedList")
            if (resolvedList.isNotEmpty()) {
                startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_ADDED)
            } else {
                startPkgEventService(context, pkgName, FOREST_ACTION_PACKAGE_REMOVED)
            }
        }
    }
}
