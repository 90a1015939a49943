/*
 * States an app timer can be in, with no data attached to them.
 */
package com.samsung.android.forest.domain.type

enum class AppTimerStateType() {
    TIMER_OFF,
    NO_LIMIT,
    OVER,
    PROGRESSING,
}
