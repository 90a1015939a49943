package app.ui.click

import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsageType

/**
 * Arguments of the all-summary screen. (The decompiled Java form of this data class is replaced
 * by its Kotlin source, so Kotlin callers can name the arguments.)
 */
data class AllSummaryArgs(
    @JvmField val deviceSerial: Int,
    @JvmField val isCategory: Boolean,
    @JvmField val isWeekly: Boolean,
    @JvmField val selectedTime: Long,
    @JvmField val pkgCategoryType: PkgCategoryType?,
    @JvmField val usageType: UsageType,
) {
    // The label printed for deviceSerial is deviceSerialValue.
    override fun toString(): String =
        "AllSummaryArgs(deviceSerialValue=$deviceSerial, isCategory=$isCategory, isWeekly=$isWeekly, " +
            "selectedTime=$selectedTime, pkgCategoryType=$pkgCategoryType, usageType=$usageType)"
}
