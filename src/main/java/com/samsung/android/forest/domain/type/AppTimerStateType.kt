package com.samsung.android.forest.domain.type

internal enum class AppTimerStateType() {
    TIMER_OFF,
    NO_LIMIT,
    OVER,
    PROGRESSING,
}
