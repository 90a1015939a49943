/*
 * Shows the app timer warning card for one usage observer and takes it down after five seconds.
 * invoke reads the id and texts from the bundle and looks up the timer's icon. It then attaches
 * the popup to the service, adds its view, suspends, and dismisses the popup.
 */
package app.service.timer

import android.os.Bundle
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.service.apptimer.WarningPopupControlService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * The app's part of the R8-merged WarningPopupLambda (WarningPopupLambda.kt, kept out of the
 * build, also carried a copy of GetUsageIntervalsUseCase.calculateDeviceUsage that nothing calls).
 *
 * Shows the warning card for the observer named in bundle, then dismisses it after five seconds.
 */
internal class WarningPopupLambda(
    private val bundle: Bundle,
    private val service: WarningPopupControlService,
) {
    suspend operator fun invoke() {
        // Missing extras fall back to -1, empty texts and no add button, and the card is still
        // shown.
        val observerId =
            bundle.getInt(
                "android.app.usage.extra.OBSERVER_ID",
                -1,
            )
        val warningTitle = bundle.getString(WARNING_TITLE) ?: ""
        val warningSummary = bundle.getString(WARNING_SUMMARY) ?: ""
        val showAddButton = bundle.getBoolean(SHOW_ADD_BUTTON, false)
        // Only the first emission and its first entry are read; when no timer matches, the icon is
        // a default IconData.
        var iconData =
            service.getAppTimerUseCase.appTimerRepository
                .getAppTimerBy(observerId)
                .first()
                .firstOrNull()
                ?.appTimer
                ?.iconData ?: IconData()
        val appTimerPopup =
            WarningPopup(
                service.application,
                observerId,
                iconData,
                warningTitle,
                warningSummary,
                showAddButton,
            )
        // The lines below reach the popup only through service.popup, so it must be stored first.
        service.popup = appTimerPopup
        service.popup!!.controlService = service.popupWindowHelper
        service.popup!!.windowManager.addView(
            service.popup!!.binding!!.sixth,
            service.popup!!.layoutParams,
        )
        service.popup!!.showing = true
        LogHelper.debug(service.popup!!.tag, "show()")
        // If the coroutine is cancelled here, dismiss never runs. Afterwards service.popup may be
        // null or a newer popup, and ?. dismisses whichever one is there.
        delay(5000L)
        service.popup?.dismiss(-2)
    }

    companion object {
        private const val SHOW_ADD_BUTTON = "show_add_button"
        private const val WARNING_TITLE = "warning_title"
        private const val WARNING_SUMMARY = "warning_summary"
    }
}
