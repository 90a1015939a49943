/*
 * Bundles a reference day with three untyped maps holding summaries, chart data and app lists.
 */
package app.dashboard2

import app.datetime.Moment

data class AppDetailData (
    val today: Moment,
    val allSummary: Map<*, *>,
    val allChartData: Map<*, *>,
    val allAppList: Map<*, *>,
)
