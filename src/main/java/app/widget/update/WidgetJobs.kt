package app.widget.update

import android.content.Intent
import com.samsung.android.forest.widget.service.DwWidgetService

/**
 * The update job DwWidgetService runs for an intent action: [kind] 0 updates both widget kinds,
 * 1 the screen time widgets, 2 the app timer widgets, and 3 (the refresh button) shows both
 * refreshing before it updates them.
 */
internal fun widgetUpdateJob(service: DwWidgetService, kind: Int): suspend () -> Unit = {
    val managers = service.updateManagers
    when (kind) {
        0 -> managers.all.forEach { it.finishUpdate() }
        1 -> managers.screenTime.finishUpdate()
        2 -> managers.appTimer.finishUpdate()
        else -> managers.all.forEach { WidgetUpdateManager.refreshFromButton(it) }
    }
}

/**
 * The job for a widget whose id changed while its data was being restored: the restore handlers
 * move that widget's data to the new id.
 */
internal fun widgetIdChangedJob(intent: Intent, service: DwWidgetService): suspend () -> Unit = {
    service.restoreHandlers.onWidgetIdChanged(intent)
}
