/*
 * Keeps monitor and screen time per day of one week in two 7-slot arrays, indexed 0 to 6; clear
 * zeroes both in place.
 */
package com.samsung.android.forest.domain.model.monitor

class WeeklyMonitorScreenUsageModel : MonitorScreenUsageModel() {
    val dailyMonitorTimeArray = IntArray(7) { 0 }
    val dailyScreenTimeArray = IntArray(7) { 0 }

    override fun clear() {
        dailyScreenTimeArray.fill(0)
        dailyMonitorTimeArray.fill(0)
    }

}
