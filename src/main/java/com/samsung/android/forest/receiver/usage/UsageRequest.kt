/*
 * Request shape: time ranges, an optional package list and an optional output interval.
 */
package com.samsung.android.forest.receiver.usage

data class UsageRequest(
    val ranges: List<TimeRangeRequest> = emptyList(),
    val packages: List<String>? = null,
    val outputInterval: Int? = null,
)
