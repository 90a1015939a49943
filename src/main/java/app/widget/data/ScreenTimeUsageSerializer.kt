package app.widget.data

import J1.b_2
import J1.f_2
import X3.t_2
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel

class ScreenTimeUsageSerializer : WidgetStateSerializer(){

    override fun write(prefs: b_2, data: Any) {
        // Throws ClassCastException when data is not a WidgetScreenTimeUsageModel.
        val s = data as WidgetScreenTimeUsageModel
        prefs.b(totalScreenTimeKey, s.totalScreenTime)
        prefs.b(graphTotalScreenTimeKey, s.graphTotalScreenTime)
        // Slots beyond the detail list are reset to empty values.
        appSlots.forEachIndexed { i, slot ->
            val item = s.detailList.getOrNull(i)
            prefs.b(slot.first, item?.packageName ?: "")
            prefs.b(slot.second, item?.screenTime ?: 0)
            prefs.b(slot.third, item?.appName ?: "")
        }
    }

    companion object {
        val totalScreenTimeKey: f_2<Int> = f_2("totalScreenTime")
        val graphTotalScreenTimeKey: f_2<Int> = f_2("graphTotalScreenTime")

        /**
         * Three slots in rank order, so detail items past the third are never written. Key names
         * must match exactly, including the capital S in the second slot.
         */
        val appSlots = listOf(
            Triple(
                t_2.N("firstMostUsedPackageName"),
                f_2<Int>("firstMostUsedScreenTime"),
                t_2.N("firstMostUsedAppName")
            ),
            Triple(
                t_2.N("SecondMostUsedPackageName"),
                f_2<Int>("SecondMostUsedScreenTime"),
                t_2.N("SecondMostUsedAppName")
            ),
            Triple(
                t_2.N("thirdMostUsedPackageName"),
                f_2<Int>("thirdMostUsedScreenTime"),
                t_2.N("thirdMostUsedAppName")
            )
        )

        fun read(prefs: b_2): WidgetScreenTimeUsageModel {
            return WidgetScreenTimeUsageModel(
                totalScreenTime = prefs.a(totalScreenTimeKey) ?: 0,
                graphTotalScreenTime = prefs.a(graphTotalScreenTimeKey) ?: 0,
                 valid = prefs.a(WidgetStateSerializer.validKey)?: false,
                detailList = appSlots.mapNotNull { slot ->
                    val pkg = prefs.a(slot.first) ?: ""
                    val time = prefs.a(slot.second) ?: 0
                    val name = prefs.a(slot.third) ?: ""
                    // A slot with zero time or an empty package is dropped, so the empty values
                    // written for unused slots come back as no item. For example, two items
                    // written gives a list of two, in rank order. A blank app name is still
                    // accepted.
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
