/*
 * Reads device traits from system properties, global settings, feature flags and the package
 * manager. getDeviceName tries its sources in a fixed order and returns the first non-empty one,
 * ending at the model string. The two per-model lookups read the character at index 10 of the
 * product code. The region, platform-version and memory checks build on one another, and the
 * members at the end only forward to the ones above them.
 */
package app.cache

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SemSystemProperties
import android.provider.Settings
import app.logging2.LogHelper
import com.samsung.android.feature.SemCscFeature
import com.samsung.android.feature.SemFloatingFeature

object DeviceInfo {

    /**
     * An empty sales code becomes "NONE".
     */
    val salesCode: String
        get() = SemSystemProperties.getSalesCode().let { if (it.isEmpty()) "NONE" else it }

    fun getDeviceName(ctx: Context): String {
        // 1. device_name
        Settings.Global.getString(ctx.contentResolver, "device_name").let {
            // A user-set name that equals the bare model string is skipped, so the per-model
            // lookups below get a chance to supply a name.
            if (!it.isNullOrEmpty() && it != Build.MODEL) {
                return it
            }
        }

        // 2. s20Name (model-specific name)
        s20Name(Build.MODEL).let {
            if (it.isNotEmpty()) {
                return it
            }
        }

        // 3. foldName (model-specific name)
        foldName(Build.MODEL).let {
            if (it.isNotEmpty()) {
                return it
            }
        }

        // Stays empty if the lookup throws, which sends control on to the floating-feature source.
        var deviceName: String? = ""
        try {
            // 4. brand_name
            deviceName = SemCscFeature.getInstance().getString("CscFeature_Common_ConfigDevBrandName")
        } catch (e: NullPointerException) {
            // no CSC brand name, fall through to the next source
        }
        if (!deviceName.isNullOrEmpty()) {
            return deviceName
        }

        try {
            // This first read only tests for a non-empty value; a null result makes .length throw,
            // and the catch lets control reach the model fallback.
            val length = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME").length
            if (length > 0) {
                return SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME")
            }
        } catch (e: NullPointerException) {
            LogHelper.error(e.message)
        }
        // Last resort; the fallback text covers a null model.
        return Build.MODEL ?: "unknown model"
    }

    private fun s20Name(model: String?): String {
        return when (model) {
            "SM-G988B" -> {
                val productCode = SemSystemProperties.get("ril.product_code", "")
                when {
                    // An 8 or 9 at index 10 gives the name directly; any other code is matched
                    // again below, where F gives the same name and the listed letters and digits
                    // give the LTE variant.
                    productCode.length >= 11 && (productCode[10] == '8' || productCode[10] == '9') -> "Galaxy S20 Ultra"
                    else -> {
                        val productCode = SemSystemProperties.get("ril.product_code", "")
                        // Codes shorter than 11 characters have no index 10, so they give an empty
                        // name and the caller moves on to the next source.
                        if (productCode.isEmpty() || productCode.length < 11) {
                            ""
                        } else when (productCode[10]) {
                            'C', 'Y', 'O', 'P', 'Q', '1', '2', '3', '4', '5', '6', '7', 'U', 'T', 'V' -> "Galaxy S20 Ultra LTE"
                            'F' -> "Galaxy S20 Ultra"
                            else                                                                      -> ""
                        }
                    }
                }
            }
            else        -> ""
        }
    }

    private fun foldName(model: String?): String {
        return when (model) {
            "SM-F916B" -> {
                val productCode = SemSystemProperties.get("ril.product_code", "")
                when {
                    productCode.isEmpty()      -> ""
                    productCode.length < 11    -> ""
                    productCode[10] == '8'     -> "Galaxy Z Fold2"
                    // Must come before the single-character Q case: a suffix of exactly QTUR from
                    // index 10 gets its own name, and any other suffix starting with Q falls to
                    // the next branch.
                    productCode.substring(10) == "QTUR" -> "Galaxy Z Fold2       (LTE)"
                    productCode[10] == 'Q'     -> "Galaxy Z Fold2 LTE"
                    else                       -> ""
                }
            }
            else -> {
                ""
            }
        }
    }

    fun isCountryCode(countryCode: String): Boolean {
        // Case-insensitive, so "korea" and "KOREA" both match.
        return countryCode.equals(SemSystemProperties.getCountryCode(), true)
    }

    /**
     * True if either flag is set, so a device reporting only display switching also counts.
     */
    val isFolder: Boolean
        get() = (SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") ||
                SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH"))

    // Korean devices on a recent platform that have at least 4 GiB of memory
    fun isKoreanHighMemoryDevice(context: Context): Boolean {
        // Memory is queried only for this region and platform version; everywhere else the result
        // is false without a system-service call.
        if (isCountryCode("KOREA") && isPlatformAtLeast(70000)) {
            val info = ActivityManager.MemoryInfo()
            context.getSystemService(ActivityManager::class.java).getMemoryInfo(info)
            val totalMem = info.totalMem
            // The comparison is inclusive; lower totals are logged before returning false.
            if (totalMem >= 4294967296L) {
                return true
            }
            LogHelper.info("Low Memory Device : $totalMem")
        }
        return false
    }

    val isMultiFolder: Boolean
        get() = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_MULTI_FOLD")

    fun isPlatformAtLeast(version: Int): Boolean {
        // falls back to 70000 when the platform version cannot be read
        val sem_platform: Int = runCatching { SemSystemProperties.get("ro.build.version.sep", "").toInt() - 90000 }.getOrDefault(70000)
        return sem_platform >= version
    }

    fun isTablet(context: Context): Boolean {
        // The characteristics string is checked first, and tablet wins if it appears alongside
        // phone or watch; when the string names none of them or is null, the package manager
        // feature decides.
        val get: String? = SemSystemProperties.get("ro.build.characteristics")
        if (get != null) {
            if (get.contains("tablet")) {
                return true
            }
            if (get.contains("phone") || get.contains("watch")) {
                return false
            }
        }
        // A null package manager counts as not a tablet.
        return context.packageManager?.hasSystemFeature("com.samsung.feature.device_category_tablet") ?: false
    }

    // The names other callers use for the checks above.
    fun deviceName(ctx: Context): String = getDeviceName(ctx)

    /**
     * Each alias only forwards to its counterpart above, so any change in behavior belongs there.
     */
    fun isRegion(countryCode: String): Boolean = isCountryCode(countryCode)

    val isFoldable: Boolean
        get() = isFolder

    fun isMultiFold(): Boolean = isMultiFolder

    fun isHighMemoryKorea(context: Context): Boolean = isKoreanHighMemoryDevice(context)

    fun supportsVersion(version: Int): Boolean = isPlatformAtLeast(version)
}
