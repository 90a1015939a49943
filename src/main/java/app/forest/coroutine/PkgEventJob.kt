/*
 * Handles a package added or removed intent for the service. It clears the local package cache and
 * updates category timers for the package. On removal it also sends an intent to refresh all
 * widgets. It then logs the elapsed time and stops the service for this start id.
 */
package app.forest.coroutine

import android.content.Intent
import com.samsung.android.forest.service.PkgEventService
import app.logging2.LogHelper
import launcher.ServiceLauncher

/**
 * handle PACKAGE_ADDED and PACKAGE_REMOVED event
 *
 */
internal suspend fun PkgEventService.runPkgEventJob(
    intent: Intent, // package added or removed
    packageName: String,
    startId: Int
) {
    val start = System.currentTimeMillis()

    // Clearing cache
    updateInstalledPkgUseCase.localPkgRepository.clearCache()

    // Any other action skips the timer updates, but the job still logs and stops the service.
    when (intent.action) {
        "com.samsung.android.forest.PACKAGE_ADDED" -> handleAppTimerPkgAddedUseCase.updateCategoryTimers(packageName)
        "com.samsung.android.forest.PACKAGE_REMOVED" -> {
            handleAppTimerPkgRemovedUseCase.updateCategoryTimers(packageName)
            val widgetIntent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
            ServiceLauncher.send(context, widgetIntent, widgetIntent)
        }
    }

    val elapsed = (System.currentTimeMillis() - start)

    LogHelper.info("PkgEventService", "startId : $startId, elapsed time : ${elapsed}ms")
    // Under the Android Service rule, this stops the service only if startId is the most recent
    // start, so a newer pending intent keeps it running.
    stopSelf(startId)
}
