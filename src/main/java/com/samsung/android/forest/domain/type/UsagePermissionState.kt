/*
 * Models a usage permission as default, denied or granted, and maps a stored integer onto one of
 * them.
 */
package com.samsung.android.forest.domain.type

sealed class UsagePermissionState {
    object Default : UsagePermissionState()
    object Denied : UsagePermissionState()
    object Granted : UsagePermissionState()
}

/**
 * -1 gives Default and 1 gives Granted; any other value, such as 0 or 2, gives Denied.
 */
fun Int.toUsagePermissionState(): UsagePermissionState {
    return when (this) {
        -1 -> UsagePermissionState.Default
        1 -> UsagePermissionState.Granted
        else -> UsagePermissionState.Denied
    }
}
