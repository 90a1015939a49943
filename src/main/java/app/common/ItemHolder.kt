package app.common

import com.samsung.android.forest.ui.data.chart.ChartViewAppData

/**
 * The rows of a weekly report app list, most used first. [kind] is the list's id as its adapter
 * passes it (7 for the unusual-pattern category's top apps).
 */
class ItemHolder(val kind: Int) : ArrayList<ChartViewAppData>() {
    /** This list (as the adapter reads it). */
    val items: ArrayList<ChartViewAppData>
        get() = this

    /** This list (as the report's category view fills it). */
    val list: ArrayList<ChartViewAppData>
        get() = this
}
