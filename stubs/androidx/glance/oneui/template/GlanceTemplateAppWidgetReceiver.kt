// Stands in for GlanceTemplateAppWidgetReceiver of the vendor's Glance template library
// (androidx.glance.oneui.template), which no registry serves. Built on glance-appwidget's receiver.
package androidx.glance.oneui.template

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.state.GlanceStateDefinition

/**
 * Receiver of a template widget. Subclasses name the state definition their widget reads; the
 * Glance session machinery of [GlanceAppWidgetReceiver] does the rest (update, resize, delete).
 */
abstract class GlanceTemplateAppWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Where the state of this receiver's widgets is kept, or null when the widget keeps none.
     */
    open val stateDefinition: GlanceStateDefinition<*>?
        get() = null

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive: ${intent.action} / ${javaClass.simpleName}")
        super.onReceive(context, intent)
    }

    companion object {
        private const val TAG = "GWT:AppWidgetReceiver"
    }
}
