package widgetdata

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import java.io.File

/**
 * State of one kind of Glance widget: the widget's data lives in Glance's per-widget preferences
 * store, and [glanceAppWidget] is the widget that renders it.
 */
abstract class WidgetStateDefinition : GlanceStateDefinition<Preferences> {

    /**
     * The widget that reads this state. One instance per definition, so the receiver hands Glance
     * the same widget on every broadcast.
     */
    abstract val glanceAppWidget: GlanceAppWidget

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Preferences> =
        PreferencesGlanceStateDefinition.getDataStore(context, fileKey)

    override fun getLocation(context: Context, fileKey: String): File =
        PreferencesGlanceStateDefinition.getLocation(context, fileKey)
}
