/*
 * Deletes timers by observer id, then removes their widget links, releases packages that no
 * remaining timer pauses, and notifies the widget. When no timer remains on this device, it also
 * unregisters the package-status intent. The suspended-package set is read once before the
 * deletions and once after them, so the first read must come before any observer is cancelled.
 */
package app.timer

import android.content.Context
import android.content.Intent
import app.logging2.LogHelper
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.PackageStateManager
import util.IntentUtils
import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * Delete app timers by observer id and refresh package suspension and the widget
 */
class DeleteAppTimerUseCase(
    private val context: Context,
    private val appTimerRepository: AppTimerRepository,
    private val pkgInfoRepository: PackageStateManager,
    private val appTimerGroupRepository: AppTimerGroupRepository,
    private val appTimerWidgetRepository: AppTimerWidgetRepository
) {
    /**
     * Duplicate ids are processed twice, once per occurrence.
     */
    suspend fun deleteAppTimers(ids: IntArray) {
        // This check runs before deleteByAppTimerIds removes the widget rows it depends on.
        val hasWidgetRelation =
            appTimerWidgetRepository.getAll().any { appTimerWidgetEntity ->
                ids.contains(appTimerWidgetEntity.observerId)
            }

        val apkUntilNow = appTimerGroupRepository.suspendedPkgs()
        ids.forEach { id ->
            LogHelper.i("DeleteAppTimerUseCase", "delete AppTimer observerId : $id")
            appTimerGroupRepository.cancelUsageObservers(id)
            appTimerRepository.deleteBy(id)
        }
        val timerIsSet = appTimerRepository.isThereAnyTimerSet(DeviceSerial.MY_SERIAL)
        if (!timerIsSet) {
            pkgInfoRepository.unregisterPackageStatusChangingIntent()
        }

        appTimerWidgetRepository.deleteByAppTimerIds(ids.copyOf())

        // Packages paused before the deletion are released, except those a remaining timer pauses
        val apkAfterChanged = appTimerGroupRepository.suspendedPkgs()
        // Set difference, for example {a, b} before and {b} after gives {a}. An empty result is
        // still passed to requestPkgSuspended with false.
        val toBeUnsuspeded = apkUntilNow - apkAfterChanged
        pkgInfoRepository.requestPkgSuspended(toBeUnsuspeded, false)

        if (hasWidgetRelation) {
            val modifyIntent =
                Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER")
            IntentUtils.sendIntent(context, modifyIntent, modifyIntent)
        }
    }

    /** Deletes the timers [ids] (see [deleteAppTimers]). */
    suspend operator fun invoke(ids: IntArray) = deleteAppTimers(ids)

    /** Deletes the timers [ids] (see [deleteAppTimers]). */
    suspend fun execute(ids: IntArray) = deleteAppTimers(ids)
}
