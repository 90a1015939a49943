/*
 * Pairs one app timer with its schedules; toString appends each schedule's text after the timer's,
 * in list order.
 */
package com.samsung.android.forest.domain.model.apptimer

data class AppTimerGroupModel(
    val appTimer: AppTimerModel,
    val schedules: List<AppTimerScheduleModel> = emptyList()
) {
    val observerId get() = appTimer.observerId

    override fun toString(): String = StringBuilder(appTimer.toString()).apply {
        schedules.forEach {
            append(it.toString())
        }
    }.toString()
}
