package app.widget.data

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.updateAppWidgetState

/**
 * Writes one kind of widget data into the Glance state of a widget. Subclasses write their own
 * keys; the valid and refreshing flags are shared by all of them.
 */
abstract class WidgetStateSerializer {

    /**
     * Puts the fields of [data] into [prefs]. Throws ClassCastException when [data] is not the
     * type the subclass writes.
     */
    abstract fun write(prefs: MutablePreferences, data: Any)

    /**
     * Sets the refreshing flag, which the widget reads to show its refresh animation.
     */
    fun writeFlag(prefs: MutablePreferences, refreshing: Boolean) {
        prefs[refreshingKey] = refreshing
    }

    /** Same as [write], under the name the app timer screens' state writer uses. */
    fun writeValue(prefs: MutablePreferences, data: Any) = write(prefs, data)

    /**
     * Stores [data] as the state of the widget [glanceId]. Writing new data ends a refresh, so the
     * refreshing flag is cleared in the same edit.
     */
    suspend fun serialize(context: Context, glanceId: GlanceId, data: Any) {
        updateAppWidgetState(context, glanceId) { prefs ->
            write(prefs, data)
            writeFlag(prefs, false)
        }
    }

    companion object {
        val validKey: Preferences.Key<Boolean> = booleanPreferencesKey("valid")
        val refreshingKey: Preferences.Key<Boolean> = booleanPreferencesKey("refreshing")
    }
}

/** The serializer base under its other name in the tree. */
typealias WidgetDataSerializer = WidgetStateSerializer
