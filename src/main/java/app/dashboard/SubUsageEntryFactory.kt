package app.dashboard

import android.content.Context
import app.category2.ForestUtils
import app.core3.CommonUtils
import app.pkg.usecase.PkgLabelUseCase
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.AppUsage
import com.samsung.android.forest.domain.model.usage.CategoryUsage
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getUsageTarget
import com.samsung.android.forest.domain.type.UsageType

/**
 * Turns the usage of one app or category into a row of the usage lists: its name (the app's label
 * on the device, or the category's name), the usage of the given type, and that usage as text
 * (a duration for screen time, "N notifications" / "opened N times" / "N unlocks" otherwise).
 */
class SubUsageEntryFactory(
    private val context: Context,
    private val pkgLabelUseCase: PkgLabelUseCase,
) {
    /** The row of [subUsage] for [usageType] on device [deviceId]. */
    suspend fun loadSubUsage(subUsage: SubUsage, usageType: UsageType, deviceId: Int): SubUsageEntry {
        val title = when (subUsage) {
            is AppUsage -> pkgLabelUseCase.getPkgLabel(subUsage.pkgName, DeviceSerial(deviceId))
            is CategoryUsage -> CommonUtils.getCategoryName(subUsage.categoryType, context) ?: subUsage.categoryType.name
            else -> ""
        }
        val usage = subUsage.extractUsage(usageType)
        return SubUsageEntry(
            subUsage.getUsageTarget(),
            title,
            usage.toLong(),
            usageText(usageType, usage),
            usageDescription(usageType, usage),
        )
    }

    /** Same as [loadSubUsage]; [deviceId] of this device when 0. */
    suspend fun toSubUsageEntry(subUsage: SubUsage, usageType: UsageType, deviceId: Int): SubUsageEntry =
        loadSubUsage(subUsage, usageType, deviceId)

    /** [usage] of [usageType] as shown in a list row. */
    fun usageText(usageType: UsageType, usage: Int): String = when (usageType) {
        UsageType.SCREEN_TIME -> ForestUtils.formatDuration(context, usage)
        else -> context.resources.getQuantityString(suffixOf(usageType), usage, usage)
    }

    /** [usage] of [usageType] as read out by accessibility services. */
    fun usageDescription(usageType: UsageType, usage: Int): String = when (usageType) {
        UsageType.SCREEN_TIME -> ForestUtils.formatTimerDuration(context, usage)
        else -> usageText(usageType, usage)
    }

    private fun suffixOf(usageType: UsageType): Int = when (usageType) {
        UsageType.NOTIFICATION -> R.plurals.dashboard_suffix_notification
        UsageType.LAUNCH -> R.plurals.dashboard_suffix_app_open
        else -> R.plurals.dashboard_suffix_unlocks
    }

    /** The screen time row of [subUsage] on device [deviceId]. */
    suspend fun map(subUsage: SubUsage, deviceId: Int): SubUsageEntry = loadSubUsage(subUsage, UsageType.SCREEN_TIME, deviceId)
}
