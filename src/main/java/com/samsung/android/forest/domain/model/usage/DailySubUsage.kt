/*
 * Requires hourly screen-time, notification and launch series from implementers.
 */
package com.samsung.android.forest.domain.model.usage

interface DailySubUsage {
    val hourlyScreenTime: List<Int>
    val hourlyNotiCount: List<Int>
    val hourlyLaunchCount: List<Int>
}
