/*
 * Singleton preset combining SINGLE_ALL bars, DAILY mode, COUNT labels and USAGE_RANGE_COUNT
 * marker style.
 */
package ui.chart

import kotlinx.parcelize.Parcelize

@Parcelize
data object SingleDailyCountMarker : ChartState(
    BarStyle.SINGLE_ALL,
    ChartMode.DAILY,
    ChartState.LabelMode.COUNT,
    MarkerStyle.USAGE_RANGE_COUNT
)
