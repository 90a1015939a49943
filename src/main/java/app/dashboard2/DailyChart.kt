/*
 * Chart request carrying one day's device usage model with the usage type and target it is drawn
 * for; as a data class it compares by all three values.
 */
package app.dashboard2

import app.dashboard2.ChartRequest
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType

data class DailyChart(
    val usage : DailyDeviceUsageModel,
    val usageType: UsageType,
    val usageTarget: UsageTarget
) : ChartRequest()
