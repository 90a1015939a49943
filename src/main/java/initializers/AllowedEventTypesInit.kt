package initializers

import android.app.usage.UsageEvents

/**
 * Builds the set of framework usage event types the app keeps: app foreground changes, screen and
 * keyguard changes (unlocks), notifications and device start/shutdown.
 */
class AllowedEventTypesInit : () -> Set<Int> {
    override fun invoke(): Set<Int> = setOf(
        UsageEvents.Event.ACTIVITY_RESUMED,
        UsageEvents.Event.ACTIVITY_PAUSED,
        UsageEvents.Event.ACTIVITY_STOPPED,
        UsageEvents.Event.NOTIFICATION_INTERRUPTION,
        UsageEvents.Event.SCREEN_INTERACTIVE,
        UsageEvents.Event.SCREEN_NON_INTERACTIVE,
        UsageEvents.Event.KEYGUARD_SHOWN,
        UsageEvents.Event.KEYGUARD_HIDDEN,
        UsageEvents.Event.DEVICE_SHUTDOWN,
        UsageEvents.Event.DEVICE_STARTUP,
    )
}
