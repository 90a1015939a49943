/*
 * Holds a total screen time and usage interval lists keyed by string.
 */
package com.samsung.android.forest.domain.model.usage

data class AllUsageIntervalModel constructor(
    val totalScreenTime:Long = 0,
    val appUsages : Map<String , List<UsageIntervalModel>> = emptyMap()
)
