/*
 * Usage for one interval, with start and end in epoch milliseconds as filled by UsageMapper.
 */
package com.samsung.android.forest.receiver.usage

data class UsageIntervalResponse(
    val start : Long,
    val end : Long,
    val screenTime: Long,
    val launchCount: Int,
)
