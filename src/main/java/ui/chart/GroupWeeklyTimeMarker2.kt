/*
 * Weekly TIME preset that differs from GroupWeeklyTimeMarker in using GROUP_ALL_DIFF_COLOR bars
 * and the SOUND_DATE marker.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object GroupWeeklyTimeMarker2 : ChartState(
    BarStyle.GROUP_ALL_DIFF_COLOR,
    ChartMode.WEEKLY,
    ChartState.LabelMode.TIME,
    MarkerStyle.SOUND_DATE
)
