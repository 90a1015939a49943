/*
 * App timer extension choices in minutes; the no-limit choice is stored as a full day, 24 × 60 =
 * 1440 minutes.
 */
package com.samsung.android.forest.domain.type

enum class AppTimerExtendLimitType(val minutes: Int) {
    EXTEND_APP_TIMER_NONE(0),
    EXTEND_APP_TIMER_10_MIN(10),
    EXTEND_APP_TIMER_30_MIN(30),
    EXTEND_APP_TIMER_1_HOUR(60),
    EXTEND_APP_TIMER_NO_LIMIT(24 * 60),
}
