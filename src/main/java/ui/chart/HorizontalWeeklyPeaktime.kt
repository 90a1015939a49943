/*
 * Preset for HORIZONTAL weekly bars with PEAK_TIME labels, passing null as its marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object HorizontalWeeklyPeaktime : ChartState(
    BarStyle.HORIZONTAL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.PEAK_TIME,
    null
)
