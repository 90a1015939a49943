/*
 * Holds screen-shape checks based on Configuration, DeviceInfo and the default locale.
 * isLargeScreen leaves out the same display device type, 5, that isCoverDisplay tests for.
 */
package app.ui.click

import android.content.Context
import android.content.res.Configuration
import android.content.res.semDisplayDeviceType
import android.text.TextUtils
import app.cache.DeviceInfo
import com.samsung.android.app.SemMultiWindowManager
import java.util.Locale

/**
 * All three must hold: a smallest width below 420dp, an orientation other than portrait, and
 * multi-window mode 0.
 */
fun isCompactMultiWindow(config: Configuration): Boolean {
    return config.smallestScreenWidthDp < 420
        && config.orientation != Configuration.ORIENTATION_PORTRAIT
        && SemMultiWindowManager().getMode() == 0
}

fun isLargeScreen(context: Context): Boolean {
    if (DeviceInfo.isTablet(context)) return true
    return DeviceInfo.isMultiFold() && context.resources.configuration.semDisplayDeviceType != 5
}

fun isRtlLocale(): Boolean {
    // 1 is View.LAYOUT_DIRECTION_RTL, so this is true for right-to-left default locales.
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
}

fun isCoverDisplay(config: Configuration): Boolean {
    return config.semDisplayDeviceType == 5
}
