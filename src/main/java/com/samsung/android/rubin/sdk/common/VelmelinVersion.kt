/*
 * Reads the installed version name and code of the Velmelin app package through PackageManager.
 * Each is computed once on first access and falls back to a sentinel when the package is missing
 * or the lookup fails.
 */
package com.samsung.android.rubin.sdk.common

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d

class VelmelinVersion(ctx: Context) {

    companion object {

        const val VELMELIN_PACKAGE = "com.samsung.android.rubin.app"
        const val NOT_INSTALLED = "0.0.0.0"
        const val NOT_INSTALLED_CODE = 0L
    }

    private val logger by VelmelinSdkSL.inject<VelmelinLogger>()

    /**
     * Any exception is logged and yields NOT_INSTALLED; a null versionName also maps to
     * NOT_INSTALLED.
     */
    val appVersion: String by lazy {
        try {
            ctx.applicationContext.packageManager.getPackageInfo(
                VELMELIN_PACKAGE, 0
            ).versionName
        } catch (e: Exception) {
            when (e) {
                is PackageManager.NameNotFoundException -> logger.d("Velmelin package not found!!")
                else -> logger.d("Undefined exception caught!!")
            }
            return@lazy NOT_INSTALLED
        } ?: NOT_INSTALLED
    }

    /**
     * The int versionCode is widened to Long, and failures give NOT_INSTALLED_CODE. The lazy
     * caches the result, so a later install is not seen by this instance.
     */
    val appVersionCode by lazy {
        return@lazy try {
            ctx.applicationContext.packageManager.getPackageInfo(
                VELMELIN_PACKAGE, 0
            ).versionCode.toLong()
        } catch (e: Exception) {
            when (e) {
                is PackageManager.NameNotFoundException -> logger.d("Velmelin package not found!!")
                else -> logger.d("Undefined exception caught!!")
            }
            NOT_INSTALLED_CODE
        }
    }
}
