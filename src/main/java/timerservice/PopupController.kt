package timerservice

import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import app.service.timer.WarningPopupLambda
import com.samsung.android.forest.service.apptimer.WarningPopupControlService

/**
 * Drives the app timer warning card of [WarningPopupControlService]: shows the card a request asks
 * for and reaches the card on screen (there is at most one) for layout changes and dismissal.
 */
class PopupController(private val controlService: WarningPopupControlService) {
    /** The application the card's layout is measured against. */
    val service: Application
        get() = controlService.application

    /** True while a card is on screen. */
    val isShowing: Boolean
        get() = controlService.popup?.showing == true

    /** The window manager the card on screen was added to. */
    val windowManager: WindowManager
        get() = controlService.popup!!.windowManager

    /** The views of the card on screen. */
    val binding
        get() = controlService.popup?.binding

    /** The window layout of the card on screen. */
    val layoutParams: WindowManager.LayoutParams?
        get() = controlService.popup?.layoutParams

    /** Measures the card on screen again, e.g. after a configuration change. */
    fun updateLayoutParams(application: Application) {
        controlService.popup?.updateLayoutParams(application)
    }

    /** Takes the card off screen with [result]: -1 extends the timer, -3 keeps the service running. */
    fun dismiss(result: Int) {
        controlService.popup?.dismiss(result)
    }

    /** Shows the card [bundle] describes and takes it away after five seconds. */
    suspend fun show(bundle: Bundle) {
        WarningPopupLambda(bundle, controlService).invoke()
    }
}
