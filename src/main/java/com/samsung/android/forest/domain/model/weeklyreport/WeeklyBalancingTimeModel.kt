/*
 * Holds two weekly totals: screen time as an Int and wake-up time as a Long.
 */
package com.samsung.android.forest.domain.model.weeklyreport

data class WeeklyBalancingTimeModel(
    var totalScreenTime: Int,
    var totalWakeUpTime: Long
)
