/*
 * Total screen time plus interval lists keyed as in the model's appUsages, serialized by
 * UsageMapper.
 */
package com.samsung.android.forest.receiver.usage

data class UsageResponse(
    val totalScreenTime: Long,
    val appUsage: Map<String, List<UsageIntervalResponse>>,
)
