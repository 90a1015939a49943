/*
 * Lists fixed context values such as places, driving, sleep periods and battery states; @Keep
 * preserves them during code shrinking.
 */
package com.samsung.android.sdk.aisuggestion.schema.core

import androidx.annotation.Keep

@Keep
enum class ContextualContext {
    HOME,
    OFFICE,
    CAR,
    ABROAD,
    DRIVING,

    @Keep
    WAKE_UP,

    @Keep
    BEFORE_SLEEPING_TIME,

    WAKE_UP_PERIOD,
    BEFORE_SLEEP_PERIOD,

    @Keep
    CHARGING,

    @Keep
    LOW_BATTERY
}
