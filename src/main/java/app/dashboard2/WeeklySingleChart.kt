/*
 * Chart request carrying a week's device usage model, its usage type and target, and a marker
 * flag; data-class equality compares all four.
 */
package app.dashboard2

import app.dashboard2.ChartRequest
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType

data class WeeklySingleChart(
    val usage : WeeklyDeviceUsageModel,
    val usageType: UsageType,
    val usageTarget : UsageTarget,
    val useMarker : Boolean,
) : ChartRequest()
