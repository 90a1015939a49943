package com.samsung.android.rubin.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.samsung.android.rubin.sdk.common.DefaultSDKLogger
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.VelmelinVersion
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d

/**
 * entry point for Velmelin sdk
 */
object VelmelinSDK {
    private const val VELMELIN_PACKAGE = "com.samsung.android.rubin.app"

    /**
     * get current velmelin version string.
     */
    fun getVelmelinVersion(ctx: Context): String {
        return VelmelinVersion(ctx).appVersion
    }

    /**
     * get current velmelin version code.
     */
    fun getVelmelinVersionCode(ctx: Context): Long {
        return VelmelinVersion(ctx).appVersionCode
    }

    /**
     * return whether velmelin package is available or not.
     */
    fun isVelmelinPackageAvailable(ctx: Context): Boolean {
        // getApplicationEnabledSetting throws IllegalArgumentException when the package is not
        // installed, which counts as unavailable.
        val status = try {
            ctx.packageManager.getApplicationEnabledSetting(VELMELIN_PACKAGE)
        } catch (e: IllegalArgumentException) {
            return false
        }

        // Only enabled or default state counts; every disabled state returns false.
        return (status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || status == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
    }

    fun logD(message: String) {
        // the registered logger is looked up from the service locator
        ({
            // An absent or wrong-typed entry fails the cast and is rethrown as
            // NotRegisteredException, with an empty message if none.
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }).d(message)
    }

    /**
     * Move to velmelin UX's AppsPage (Sub-page of Settings)
     * @param ctx context used to startActivity. It should use activity context.
     * @param flags add flags for starting activity
     */
    fun moveToAppsPage(
        ctx: Context,
        flags: Int? = null
    ) {
        // Page codes sent to velmelin: 1 main, 2 apps, 4 SI.
        moveToVelmelinPage(ctx, 2, flags = flags)
    }

    /**
     * Move to velmelin UX's AppsPage (Sub-page of Settings)
     * @param ctx context used to startActivity. It should use activity context.
     * @param packageName filter AppCategories page with specific package name
     * @param uiPackageName filter AppCategories page with specific UI package name
     * @param flags add flags for starting activity
     */
    fun moveToAppsPage(
        ctx: Context,
        packageName: String? = null,
        uiPackageName: String? = null,
        flags: Int? = null
    ) {
        // Package filters are sent only when non-null.
        moveToVelmelinPage(ctx, 2, packageName, uiPackageName, flags)
    }

    /**
     * Move to velmelin UX's main page
     * @param ctx context used to startActivity. It should use activity context.
     * @param flags add flags for starting activity
     */
    fun moveToMainPage(
        ctx: Context,
        flags: Int? = null
    ) {
        moveToVelmelinPage(ctx, 1, flags = flags)
    }

    /**
     * Move to Velmelin UX's SI page (Sub-page of Settings)
     */
    fun moveToSiPage(
        ctx: Context,
        flags: Int? = null
    ) {
        moveToVelmelinPage(ctx, 4, flags = flags)
    }

    /**
     * Set sdk Logger
     * @param logger sdk default logger is logcat logger. If you want to log record in custom local storage, use this method to pass your custom logger
     */
    fun setLogger(logger: VelmelinLogger = DefaultSDKLogger()) {
        VelmelinSdkSL.setLogger(logger)
    }

    /**
     * unregister your registered BroadcastReceiver
     */
    fun unregisterBroadcastReceiver(receiver: BroadcastReceiver) {
        // The receiver is unregistered from the registered Context, which fails with
        // NotRegisteredException if none is registered.
        val context: () -> Context = {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
        // Android throws IllegalArgumentException if the receiver was not registered on this
        // context.
        context().unregisterReceiver(receiver)
    }

    /**
     * Extras and flags are set only when non-null. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK in flags.
     */
    private fun moveToVelmelinPage(
        ctx: Context,
        targetPage: Int,
        packageName: String? = null,
        uiPackageName: String? = null,
        flags: Int? = null
    ) {
        Intent().apply {
            action = "com.samsung.android.rubin.CS_SETTINGS"
            putExtra("targetPage", targetPage)
            packageName?.let { putExtra("packageName", it) }
            uiPackageName?.let { putExtra("uiPackageName", it) }
            flags?.let { setFlags(it) }
        }
            .also {
                // If no activity handles the action, ActivityNotFoundException reaches the caller.
                ctx.startActivity(it)
            }
    }
}
