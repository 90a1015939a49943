package com.samsung.android.forest.ui.apptimer.suspend

import com.samsung.android.forest.ui.view.HMLayout

/** Shows [ms] milliseconds (the timer's limit) as hours and minutes. */
fun HMLayout.setTimeUsage(ms: Int) {
    timeUsage = ms
}
