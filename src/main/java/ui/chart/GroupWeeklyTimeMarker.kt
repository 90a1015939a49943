/*
 * Singleton ChartState preset combining GROUP_ALL bars, WEEKLY mode, TIME labels and
 * USAGE_DATE_TIME marker.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object GroupWeeklyTimeMarker : ChartState(
    BarStyle.GROUP_ALL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.TIME,
    MarkerStyle.USAGE_DATE_TIME
)
