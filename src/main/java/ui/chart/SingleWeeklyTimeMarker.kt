/*
 * Preset for SINGLE_ALL weekly bars with TIME labels and USAGE_DATE_TIME marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleWeeklyTimeMarker : ChartState(
    BarStyle.SINGLE_ALL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.TIME,
    MarkerStyle.USAGE_DATE_TIME
)
