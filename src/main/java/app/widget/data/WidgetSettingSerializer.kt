/*
 * Stores a widget's setting model in DataStore preferences, with write and the companion's read
 * sharing six keys. read needs the widget id because the fallback for a missing uniqueId comes
 * from it. Like the other serializers, write casts its untyped data argument and throws
 * ClassCastException for anything but WidgetSettingModel.
 */
package app.widget.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences.Key
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

class WidgetSettingSerializer : WidgetStateSerializer() {

    override fun write(prefs: MutablePreferences, data: Any) {
        val s = data as WidgetSettingModel
        // Preferences cannot hold a null Int, so -1 marks a missing id, and a real id of -1 would
        // come back as null.
        prefs[idKey] = s.id ?: -1
        prefs[uniqueIdKey] = s.uniqueId
        prefs[componentNameKey] = s.componentName
        prefs[shapeIndexKey] = s.shapeIndex
        prefs[colorModeKey] = s.colorMode
        prefs[alphaKey] = s.alpha

    }

    companion object {
        val idKey: Key<Int> = intPreferencesKey("id")
        val uniqueIdKey: Key<Int> = intPreferencesKey("uniqueId")
        val componentNameKey: Key<String> = stringPreferencesKey("componentName")
        val shapeIndexKey: Key<Int> = intPreferencesKey("shapeIndex")
        val colorModeKey: Key<Int> = intPreferencesKey("colorMode")
        val alphaKey: Key<Int> = intPreferencesKey("alpha")

        /**
         * Reads the settings written by [write]. Missing keys give the model's defaults, and a
         * stored id of -1 reads back as no id.
         */
        fun read(prefs: Preferences, appWidgetId: Int): WidgetSettingModel {
            // Built only to supply fallback values. For example, widget 42 with nothing stored
            // reads back uniqueId 42 plus the model's other defaults.
            val defaults = WidgetSettingModel(uniqueId = appWidgetId)
            return WidgetSettingModel(
                id = prefs[idKey]?.takeIf { it != -1 },
                uniqueId = prefs[uniqueIdKey] ?: defaults.uniqueId,
                componentName = prefs[componentNameKey] ?: defaults.componentName,
                shapeIndex = prefs[shapeIndexKey] ?: defaults.shapeIndex,
                colorMode = prefs[colorModeKey] ?: defaults.colorMode,
                alpha = prefs[alphaKey] ?: defaults.alpha
            )
        }
    }
}
