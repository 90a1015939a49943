/*
 * Two device checks: whether the device first shipped at API level 34 or later, and whether its
 * total RAM is at most 3072 MB.
 */
package com.samsung.android.rubin.sdk.common.condition

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemProperties

private const val MIN_RAM_SIZE_MB = 3072
private const val VERSION_CODE_UPSIDE_CAKE = 34

fun isDeviceInitialVersionAboveUpsideCakeOS(): Boolean {
    // If the first-API property is missing, the current SDK level stands in.
    return SystemProperties.getInt("ro.product.first_api_level", Build.VERSION.SDK_INT) >= VERSION_CODE_UPSIDE_CAKE
}

fun isTotalMemoryBelow3GB(ctx: Context): Boolean {
    val activityManager = ctx.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    // Bytes become whole MB, truncated: 3 GiB gives exactly 3072, which still counts as below.
    val availableTotalMB = memoryInfo.totalMem / (1_048_576L)
    return availableTotalMB <= MIN_RAM_SIZE_MB
}
