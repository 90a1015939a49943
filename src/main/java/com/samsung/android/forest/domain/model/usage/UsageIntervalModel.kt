/*
 * Usage totals over one time span: screen time as a Long, plus the launch count.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.TimeSpan

data class UsageIntervalModel(
    val range: TimeSpan,
    val screenTime: Long,
    val launchCount: Int,
)
