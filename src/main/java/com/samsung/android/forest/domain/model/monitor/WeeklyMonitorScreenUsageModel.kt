package com.samsung.android.forest.domain.model.monitor

import data.collections.ArrayUtils

class WeeklyMonitorScreenUsageModel : MonitorScreenUsageModel() {
    /**
     * Seven slots, one per day; clear zeroes them in place.
     */
    val dailyMonitorTimeArray = IntArray(7) { 0 }
    val dailyScreenTimeArray = IntArray(7) { 0 }

    override fun clear() {
        ArrayUtils.fill(0, dailyScreenTimeArray)
        ArrayUtils.fill(0, dailyMonitorTimeArray)
    }

}
