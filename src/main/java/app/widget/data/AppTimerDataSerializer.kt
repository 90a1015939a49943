/*
 * Writes an AppTimerWidgetData into DataStore preferences, one key per field. The keys sit in the
 * companion object, where other code can reach them. The timer state enum is stored as its
 * toString text. The icon is split into a color int and a key string through the IconData helpers.
 * Only writing happens here, and isRefreshing and isLoadingForSetting are not stored.
 */
package app.widget.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences.Key
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey

class AppTimerDataSerializer : WidgetStateSerializer() {

    override fun write(prefs: MutablePreferences, data: Any) {
        // The cast throws ClassCastException for any other type, so callers must pass
        // AppTimerWidgetData.
        val stats = data as AppTimerWidgetData
        prefs[validKey] = stats.valid
        prefs[stateKey] = stats.state.toString()
        prefs[titleKey] = stats.title
        prefs[statusStringKey] = stats.statusString
        prefs[remainedTimeKey] = stats.remainedTimeInMilli
        prefs[totalLimitKey] = stats.totalLimitTimeForTodayInMilli
        prefs[iconColorKey] = stats.iconData.getColorOrRandom()
        prefs[iconKeyName] = stats.iconData.getKeyOrDefault()
    }

    companion object {
        val titleKey: Key<String> = stringPreferencesKey("title")
        val stateKey: Key<String> = stringPreferencesKey("state")
        val statusStringKey: Key<String> = stringPreferencesKey("statusString")
        /**
         * Times are Int milliseconds, so a span above Int.MAX_VALUE (about 24.8 days) cannot be
         * held.
         */
        val remainedTimeKey: Key<Int> = intPreferencesKey("remainedTimeInMilli")
        val totalLimitKey: Key<Int> = intPreferencesKey("totalLimitTimeForTodayInMilli")
        val validKey: Key<Boolean> = booleanPreferencesKey("valid")
        val iconColorKey: Key<Int> = intPreferencesKey("iconColor")
        val iconKeyName: Key<String> = stringPreferencesKey("iconKey")
    }
}
