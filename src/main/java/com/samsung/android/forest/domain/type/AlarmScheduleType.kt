/*
 * Lists the two alarm scheduling modes; no values or lookup are attached.
 */
package com.samsung.android.forest.domain.type

enum class AlarmScheduleType {
    EXACT_AP_WAKE,
    INEXACT_REPEAT
}
