package data.repository

import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi

/**
 * Whether the installed context engine has a module for this API at all (device conditions such
 * as region or a lite engine are checked by isFeatureSupportDeviceVelmelin).
 */
fun SupportedVelmelinApi.isFullySupported(): Boolean = getModules().any { it != null }
