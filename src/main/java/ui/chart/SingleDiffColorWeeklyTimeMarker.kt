/*
 * Preset using SINGLE_ALL_DIFF_COLOR bars with WEEKLY_BG mode rather than WEEKLY, plus TIME labels
 * and USAGE_DATE_TIME marker.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleDiffColorWeeklyTimeMarker : ChartState(
    BarStyle.SINGLE_ALL_DIFF_COLOR,
    ChartMode.WEEKLY_BG,
    ChartState.LabelMode.TIME,
    MarkerStyle.USAGE_DATE_TIME
)
