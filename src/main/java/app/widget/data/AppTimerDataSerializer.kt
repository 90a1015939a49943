package app.widget.data

import androidx.datastore.preferences.core.MutablePreferences as b_2
import androidx.datastore.preferences.core.Preferences.Key as f_2
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey

class AppTimerDataSerializer : WidgetStateSerializer() {

    override fun write(prefs: b_2, data: Any) {
        // Throws ClassCastException when data is not an AppTimerWidgetData.
        val stats = data as AppTimerWidgetData
        // isRefreshing and isLoadingForSetting are not written here, so they are not carried
        // across.
        prefs[validKey] = stats.valid
        // State is kept as its toString() text, so changing that text changes what is stored.
        prefs[stateKey] = stats.state.toString()
        prefs[titleKey] = stats.title
        prefs[statusStringKey] = stats.statusString
        prefs[remainedTimeKey] = stats.remainedTimeInMilli
        prefs[totalLimitKey] = stats.totalLimitTimeForTodayInMilli
        prefs[iconColorKey] = stats.iconData.getColorOrRandom()
        prefs[iconKeyName] = stats.iconData.getKeyOrDefault()
    }

    companion object {
        val titleKey: f_2<String> = stringPreferencesKey("title")
        val stateKey: f_2<String> = stringPreferencesKey("state")
        val statusStringKey: f_2<String> = stringPreferencesKey("statusString")
        val remainedTimeKey: f_2<Int> = intPreferencesKey("remainedTimeInMilli")
        val totalLimitKey: f_2<Int> = intPreferencesKey("totalLimitTimeForTodayInMilli")
        val validKey: f_2<Boolean> = booleanPreferencesKey("valid")
        val iconColorKey: f_2<Int> = intPreferencesKey("iconColor")
        val iconKeyName: f_2<String> = stringPreferencesKey("iconKey")
    }
}
