package com.samsung.android.rubin.sdk.common

import android.content.Context
import com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
import com.samsung.android.rubin.sdk.common.condition.VelmelinLiteConditionRepository
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

/**
 * An API facade whose feature depends on the device: it works only where one of its modules fits
 * the installed Velmelin, and not on China models or lite-Velmelin devices unless the API says it
 * supports them.
 */
interface SupportedVelmelinApi {
    /**
     * The modules loaded for the installed Velmelin version; empty (or null entries) when none
     * fits.
     */
    fun getModules(): List<Any?>

    fun isChinaSupported(): Boolean = true

    fun isVelmelinLiteSupported(): Boolean = true

    /**
     * True when a module is loaded and the device conditions registered in the service locator
     * allow the feature. Needs the Context the API registered there.
     */
    fun isFeatureSupportDeviceVelmelin(): Boolean {
        val context = VelmelinSdkSL.moduleMap[Context::class.java] as Context
        val china = VelmelinSdkSL.moduleMap[ChinaConditionRepository::class.java] as ChinaConditionRepository
        val lite = VelmelinSdkSL.moduleMap[VelmelinLiteConditionRepository::class.java] as VelmelinLiteConditionRepository
        if (!isChinaSupported() && china.isChinaDevice()) {
            return false
        }
        if (!isVelmelinLiteSupported() && lite.isLiteVersion(context)) {
            return false
        }
        return getModules().any { it != null }
    }
}
