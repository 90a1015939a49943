/*
 * Weekly COUNT preset with SINGLE_ALL bars, passing null as its marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleWeeklyCount : ChartState(
    BarStyle.SINGLE_ALL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.COUNT,
    null
)
