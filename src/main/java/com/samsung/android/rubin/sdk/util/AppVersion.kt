@file:JvmName("AppVersions")

package com.samsung.android.rubin.sdk.util

import android.content.Context
import com.samsung.android.rubin.sdk.common.VelmelinVersion

/**
 * The installed Velmelin's version name (VelmelinVersion.NOT_INSTALLED when it is absent).
 */
fun Context.getAppVersion(): String = VelmelinVersion(this).appVersion
