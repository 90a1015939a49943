/*
 * Matches SingleWeeklyCount except that it supplies the USAGE_DATE_COUNT marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleWeeklyCountMarker : ChartState(
    BarStyle.SINGLE_ALL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.COUNT,
    MarkerStyle.USAGE_DATE_COUNT
)
