/*
 * Singleton ChartState preset combining GROUP_ALL bars, DAILY mode, TIME labels and
 * USAGE_RANGE_TIME marker.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object GroupDailyTimeMarker : ChartState(
    BarStyle.GROUP_ALL,
    ChartMode.DAILY,
    ChartState.LabelMode.TIME,
    MarkerStyle.USAGE_RANGE_TIME
)
