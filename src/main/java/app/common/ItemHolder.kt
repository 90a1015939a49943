package app.common

import com.samsung.android.forest.ui.data.chart.ChartViewAppData

/**
 * The rows of a weekly report app list. [kind] is the list's id as its adapter passes it (7 for
 * the unusual-pattern category's top apps).
 */
class ItemHolder(val kind: Int) {
    /** The apps listed, most used first. */
    val items = ArrayList<ChartViewAppData>()

    /** Same list as [items]. */
    val list: ArrayList<ChartViewAppData>
        get() = items
}
