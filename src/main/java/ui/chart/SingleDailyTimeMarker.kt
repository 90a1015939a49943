/*
 * Daily preset that differs from SingleDailyCountMarker in using TIME labels and the
 * USAGE_RANGE_TIME marker.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleDailyTimeMarker : ChartState(
    BarStyle.SINGLE_ALL,
    ChartMode.DAILY,
    ChartState.LabelMode.TIME,
    MarkerStyle.USAGE_RANGE_TIME
)
