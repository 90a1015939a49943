package app.timer.ui

/**
 * Sync status of the device the home screen shows. For another account device the status row
 * is available: it shows the device name and the time of its last usage sync. The default
 * (no device matched) shows nothing.
 */
data class StatusState(
    val isOther: Boolean = false,
    val isMy: Boolean = false,
    val name: String? = null,
    val lastSyncTime: Long = 0L,
) {
    /** Whether the status row (switch container) is shown: only for another device. */
    val available: Boolean get() = isOther

    /** The row's description: the device name. */
    val description: String? get() = name

    /** The last usage sync time in epoch millis (0 = unknown, blank title). */
    val lastUpdatedTime: Long get() = lastSyncTime
}
