/*
 * Pairs an app's package name with a mutable stat, plus optional display fields set after
 * construction.
 */
package com.samsung.android.forest.ui.data.chart

import com.samsung.android.forest.domain.model.pkg.PkgIcon

class ChartViewAppData(
    val pkgName: String,
    var stat: Int,
) {
    var appName: String? = null
    var contentDescription: String? = null
    var description: String? = null
    var icon: PkgIcon? = null

    companion object {
        // Orders by stat, highest first
        @JvmField
        val DASHBOARD_DATA_STAT_COMPARATOR = Comparator<ChartViewAppData> { data1: ChartViewAppData, data2: ChartViewAppData ->
            val stat: Int = data1.stat
            // With data1 at 5 and data2 at 3 this yields -2, placing data1 first.
            data2.stat - stat
        }
    }
}
