/*
 * Weekly COUNT preset using STACK_ALL bars, passing null as its marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object StackWeeklyCount : ChartState(
    BarStyle.STACK_ALL,
    ChartMode.WEEKLY,
    ChartState.LabelMode.COUNT,
    null
)
