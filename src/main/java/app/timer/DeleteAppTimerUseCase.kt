package app.timer

import android.content.Context
import android.content.Intent
import app.apptimer2.DataHolder
import app.bridge.AppBridge
import app.logging2.LogHelper
import app.receiver2.AppTaskHandler
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.PackageStateManager
import app.service.ServiceLauncher
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first

/**
 * Delete app timers by observer id and refresh package suspension and the widget
 */
class DeleteAppTimerUseCase(
    private val context: Context,
    private val appTimerRepository: AppTimerRepository,
    private val pkgInfoRepository: PackageStateManager,
    private val dataHolder: DataHolder,
    private val timerNotifier: AppTaskHandler,
    private val widgetHolder: AppBridge,
    private val appTimerWidgetRepository: AppTimerWidgetRepository
) {
    /**
     * Checked before deleting, because the widget rows for these ids are removed below and could
     * no longer be matched afterwards.
     */
    suspend fun deleteAppTimers(ids: IntArray) {
        val hasWidgetRelation =
            appTimerWidgetRepository.getAll().any { appTimerWidgetEntity ->
                ids.contains(appTimerWidgetEntity.observerId)
            }

        // Snapshot taken before any timer is deleted, so packages that were suspended only by the
        // deleted timers are still released.
        val apkUntilNow = dataHolder.createStateMachine().first()
        ids.forEach { id ->
            LogHelper.i("DeleteAppTimerUseCase", "delete AppTimer observerId : $id")
            timerNotifier.cancelUsageObservers(id)
            appTimerRepository.deleteBy(id)
        }
        val timerIsSet = appTimerRepository.isThereAnyTimerSet(DeviceSerial.MY_SERIAL)
        // The package status intent is dropped only when no timer is left on this device.
        if (!timerIsSet) {
            pkgInfoRepository.unregisterPackageStatusChangingIntent()
        }

        (widgetHolder.repository as AppTimerWidgetRepository).deleteByAppTimerIds(ids.copyOf())

        // Packages from before and after the deletion are released together
        val apkAfterChanged = dataHolder.createStateMachine().first()
        val toBeUnsuspeded = apkUntilNow + apkAfterChanged
        pkgInfoRepository.requestPkgSuspended(toBeUnsuspeded, false)

        // The widget is refreshed only if one of the deleted timers had a widget entry.
        if (hasWidgetRelation) {
            val modifyIntent =
                Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER")
            ServiceLauncher.startService(context, modifyIntent, modifyIntent)
        }
    }
}
