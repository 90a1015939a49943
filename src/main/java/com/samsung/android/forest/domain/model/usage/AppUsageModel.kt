/*
 * Immutable usage record for one pkgName: screen time and counts default to zero, and the raw
 * screen ranges, notifications and launches default to empty lists.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.Moment
import app.datetime.TimeSpan

data class AppUsageModel(
    override val pkgName: String,
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val launchCount: Int = 0,
    val screenRanges: List<TimeSpan> = emptyList(),
    val notifications: List<Moment> = emptyList(),
    val launches: List<Moment> = emptyList(),
) : AppUsage
