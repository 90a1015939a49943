@file:JvmName("AllSummaryArgsFactory")

package app.ui.click

import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsageType

/** Builds [AllSummaryArgs] with named arguments (its constructor is Java's). */
fun AllSummaryArgs(
    deviceSerial: Int,
    isCategory: Boolean,
    isWeekly: Boolean,
    selectedTime: Long,
    pkgCategoryType: PkgCategoryType?,
    usageType: UsageType,
): AllSummaryArgs = AllSummaryArgs(deviceSerial, isCategory, isWeekly, selectedTime, pkgCategoryType, usageType)
