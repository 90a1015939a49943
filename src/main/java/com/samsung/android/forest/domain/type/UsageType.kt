/*
 * Lists the kinds of usage counted: screen time, notification, unlock and launch.
 */
package com.samsung.android.forest.domain.type

enum class UsageType {
    SCREEN_TIME, NOTIFICATION, UNLOCK, LAUNCH,
}
