package com.samsung.android.rubin.sdk.common

import android.content.Context
import com.samsung.android.rubin.contracts.VelmelinStateContract
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

/**
 * An API facade whose feature depends on the device: it works only when one of its modules fits
 * the installed Velmelin and Velmelin reports the device as supported.
 */
interface SupportedVelmelinApi {
    /**
     * The modules loaded for the installed Velmelin version; empty when none fits.
     */
    fun getModules(): List<Any?>

    /**
     * True when a module is loaded and Velmelin's state provider answers that the device supports
     * it. Needs the Context the API registered in the service locator; errors from the provider
     * reach the caller.
     */
    fun isFeatureSupportDeviceVelmelin(): Boolean {
        if (getModules().isEmpty()) {
            return false
        }
        val context = VelmelinSdkSL.moduleMap[Context::class.java] as Context
        val result = context.contentResolver.call(
            VelmelinStateContract.CONTENT_URI,
            VelmelinStateContract.Method.IS_FEATURE_SUPPORT_DEVICE_VELMELIN,
            null,
            null
        )
        return result?.getBoolean(VelmelinStateContract.Key.FEATURE_SUPPORT_DEVICE_VELMELIN, false) ?: false
    }
}
