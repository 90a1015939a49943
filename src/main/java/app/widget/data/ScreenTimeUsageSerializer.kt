/*
 * Moves a screen time usage model to and from DataStore preferences. write stores two totals and
 * up to three top apps, and read rebuilds the model from the same keys. Each app fills a slot of
 * three keys (package name, screen time, app name) in appSlots. Both directions walk the slots by
 * index, so slot order becomes list order. The valid flag is read from
 * WidgetStateSerializer.validKey but is not written by this class.
 */
package app.widget.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel

class ScreenTimeUsageSerializer : WidgetStateSerializer(){

    override fun write(prefs: MutablePreferences, data: Any) {
        // Throws ClassCastException unless data is a WidgetScreenTimeUsageModel.
        val s = data as WidgetScreenTimeUsageModel
        prefs[totalScreenTimeKey] = s.totalScreenTime
        prefs[graphTotalScreenTimeKey] = s.graphTotalScreenTime
        // Slots beyond the detail list are reset to empty values.
        appSlots.forEachIndexed { i, slot ->
            val item = s.detailList.getOrNull(i)
            // With two detail items, slot three is written as "" and 0, which overwrites any older
            // third app so that read drops it.
            prefs[slot.first] = item?.packageName ?: ""
            prefs[slot.second] = item?.screenTime ?: 0
            prefs[slot.third] = item?.appName ?: ""
        }
    }

    companion object {
        val totalScreenTimeKey: Preferences.Key<Int> = intPreferencesKey("totalScreenTime")
        val graphTotalScreenTimeKey: Preferences.Key<Int> = intPreferencesKey("graphTotalScreenTime")

        /**
         * Exactly three slots, so detail items past the third are never stored.
         */
        val appSlots = listOf(
            Triple(
                stringPreferencesKey("firstMostUsedPackageName"),
                intPreferencesKey("firstMostUsedScreenTime"),
                stringPreferencesKey("firstMostUsedAppName")
            ),
            Triple(
                stringPreferencesKey("SecondMostUsedPackageName"),
                intPreferencesKey("SecondMostUsedScreenTime"),
                stringPreferencesKey("SecondMostUsedAppName")
            ),
            Triple(
                stringPreferencesKey("thirdMostUsedPackageName"),
                intPreferencesKey("thirdMostUsedScreenTime"),
                stringPreferencesKey("thirdMostUsedAppName")
            )
        )

        /**
         * Missing keys read as 0, false or the empty string, so an empty preferences store yields
         * zero totals, valid false and an empty list.
         */
        fun read(prefs: Preferences): WidgetScreenTimeUsageModel {
            return WidgetScreenTimeUsageModel(
                totalScreenTime = prefs[totalScreenTimeKey] ?: 0,
                graphTotalScreenTime = prefs[graphTotalScreenTimeKey] ?: 0,
                 valid = prefs[WidgetStateSerializer.validKey]?: false,
                detailList = appSlots.mapNotNull { slot ->
                    val pkg = prefs[slot.first] ?: ""
                    val time = prefs[slot.second] ?: 0
                    val name = prefs[slot.third] ?: ""
                    // A slot is skipped when its time is 0 or its package is empty, which removes
                    // the cleared slots and also any app stored with 0 ms. An empty app name is
                    // still kept, and the surviving items keep slot order.
                    if (time == 0 || pkg == "") {
                        null
                    } else{
                        WidgetScreenTimeAppItem(
                            packageName = pkg,
                            screenTime = time,
                            appName = name
                        )
                    }
                }
            )
        }
    }

}
