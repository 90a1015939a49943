/*
 * Chart request carrying a week's device usage model, its usage type and a category flag.
 */
package app.dashboard2

import app.dashboard2.ChartRequest
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.type.UsageType

data class WeeklyStackChart(
    val usage : WeeklyDeviceUsageModel,
    val usageType: UsageType,
    val isCategory: Boolean,
) : ChartRequest()
