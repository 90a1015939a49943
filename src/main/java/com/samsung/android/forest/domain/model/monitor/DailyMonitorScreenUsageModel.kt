/*
 * Keeps monitor and screen time per hour of one day in two 24-slot arrays, indexed 0 to 23; clear
 * zeroes both in place.
 */
package com.samsung.android.forest.domain.model.monitor

class DailyMonitorScreenUsageModel : MonitorScreenUsageModel() {
    val hourlyMonitorTimeArray = IntArray(24) { 0 }
    val hourlyScreenTimeArray = IntArray(24) { 0 }

    override fun clear() {
        hourlyScreenTimeArray.fill(0)
        hourlyMonitorTimeArray.fill(0)
    }

}
