/*
 * Resets settings by passing groups of ResetSettingsService.launchStep calls to D_2.w in a fixed
 * order, adding a child-specific group and handleChildAdded when childAdded is true, then logging
 * the elapsed time. adjustWindow is independent of run.
 */
package app.forest.coroutine

import android.os.SystemClock
import app.logging2.LogHelper
import com.samsung.android.forest.service.ResetSettingsService
import gc.D_2

class ResetSettingsJob(
    private val service: ResetSettingsService,
    private val childAdded: Boolean,
) {
    suspend fun run() {
        // elapsedRealtime is monotonic, so a wall-clock change during the reset does not distort
        // the logged duration.
        val ddayStartTimestamp = SystemClock.elapsedRealtime()

        LogHelper.infoTagged("ResetSettingsService", "handle reset(): child added = $childAdded")

        D_2.w(
            ResetSettingsService.launchStep(service) { stopAllTimer() },
            ResetSettingsService.launchStep(service) { clearTreeAndStatistics() },
            ResetSettingsService.launchStep(service) { removeWidgets() },
            ResetSettingsService.launchStep(service) { updateTodosWidgetIfKotlinized() },
            ResetSettingsService.launchStep(service) { updateTimetableWidgetIfKotlinized() },
            ResetSettingsService.launchStep(service) { deleteJsonData() },
        )

        // Without childAdded, run goes straight from the first group to the holiday and map group.
        if (childAdded) {
            D_2.w(
                ResetSettingsService.launchStep(service) { deleteForestOfPlayerAndPartner() },
                ResetSettingsService.launchStep(service) { checkParticularData() },
            )

            ResetSettingsService.handleChildAdded(service)
        }

        D_2.w(
            ResetSettingsService.launchStep(service) { resetHolidaysData() },
            ResetSettingsService.launchStep(service) { clearAllTypedMaps() },
        )

        // Location logging is handled alone through N() rather than D_2.w, as the last step before
        // timing.
        ResetSettingsService.launchStep(service) { turnOffLocationLogging() }.N()

        val ddayEndTimestamp = SystemClock.elapsedRealtime()
        LogHelper.infoTagged(
            "ResetSettingsService",
            "finish reset took : ${ddayEndTimestamp - ddayStartTimestamp}ms"
        )
    }

    // The value goes in the first argument when useDefault is set, otherwise in the second.
    suspend fun adjustWindow(target: Y0.i, useDefault: Boolean, startTime: Long) {
        // Example: startTime 500 with useDefault true calls a(500, 0); with false, a(0, 500).
        if (useDefault) target.l.a(startTime, 0L) else target.l.a(0L, startTime)
    }

}
