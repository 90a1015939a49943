package app.ui

import android.view.View
import app.notification.PopupViewBinder
import app.widget3.WidgetUtils
import ui.ClickHandler

/**
 * The app's part of the R8-merged ClickDispatcher (ClickDispatcher.java, kept out of the build,
 * also carried the preference library's and the alert dialog controller's button listeners).
 *
 * kind 0: a data binding's click callback (the PIN and backup-question screens' link buttons);
 * kind 1: the marketing popup's button, which clears the popup and stops its service.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    constructor(handler: ClickHandler) : this(0, handler)

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ClickHandler).handleClick()
            else -> {
                val service = (target as PopupViewBinder).buttonService
                val intent = WidgetUtils.buildMarketingClearIntent(service, service.messageId, "2", service.displayId)
                service.sendBroadcast(intent)
                service.stopSelf(service.startId)
            }
        }
    }
}
