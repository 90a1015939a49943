package app.widget.data

import J1.b_2
import J1.f_2
import X3.t_2

class AppTimerDataSerializer : WidgetStateSerializer() {

    override fun write(prefs: b_2, data: Any) {
        // Throws ClassCastException when data is not an AppTimerWidgetData.
        val stats = data as AppTimerWidgetData
        // isRefreshing and isLoadingForSetting are not written here, so they are not carried
        // across.
        prefs.b(validKey, stats.valid)
        // State is kept as its toString() text, so changing that text changes what is stored.
        prefs.b(stateKey, stats.state.toString())
        prefs.b(titleKey, stats.title)
        prefs.b(statusStringKey, stats.statusString)
        prefs.b(remainedTimeKey, stats.remainedTimeInMilli)
        prefs.b(totalLimitKey, stats.totalLimitTimeForTodayInMilli)
        prefs.b(iconColorKey, stats.iconData.colorOrRandom)
        prefs.b(iconKeyName, stats.iconData.keyOrDefault)
    }

    companion object {
        val titleKey: f_2<String> = t_2.N("title")
        val stateKey: f_2<String> = t_2.N("state")
        val statusStringKey: f_2<String> = t_2.N("statusString")
        val remainedTimeKey: f_2<Int> = f_2("remainedTimeInMilli")
        val totalLimitKey: f_2<Int> = f_2("totalLimitTimeForTodayInMilli")
        val validKey: f_2<Boolean> = f_2("valid")
        val iconColorKey: f_2<Int> = f_2("iconColor")
        val iconKeyName: f_2<String> = t_2.N("iconKey")
    }
}
