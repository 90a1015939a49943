/*
 * Holds one schedule entry for an app timer: its daily limit, owning observer, on/off state and
 * the days it applies to.
 */
package com.samsung.android.forest.domain.model.apptimer

/**
 * The default enabledDays of 127 sets the low seven bits, which enables days 1 through 7.
 */
data class AppTimerScheduleModel(
    val id: Int? = null,

    val timeLimit: Int,

    val observerId: Int? = null,

    val enabled: Boolean = true,

    val enabledDays: EnabledDays = EnabledDays(127),
) {
    override fun toString(): String {
        return buildString {
            append("AppTimerScheduleModel: id = $id, ")
            append("timeLimit = $timeLimit, ")
            append("observerId = $observerId, ")
            append("enabled = $enabled, ")
            appendLine("enableDays = ${enabledDays.value} ")
        }
    }
}
