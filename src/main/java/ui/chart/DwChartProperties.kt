package ui.chart

import chart.render.RoundedBarRenderer
import chart.renderer.SelectedXAxisRenderer
import com.github.mikephil.charting.components.YAxis

/** The y axis that carries the value labels (see [DwChart.getPrimaryYAxis]). */
val DwChart.primaryYAxis: YAxis
    get() = getPrimaryYAxis()

/** The bar renderer of the chart, once its config is applied. */
val DwChart.barRenderer: RoundedBarRenderer?
    get() = getBarRenderer()

/** The x-axis renderer that draws the selected label and the sections. */
val DwChart.dwXAxisRenderer: SelectedXAxisRenderer?
    get() = getDwXAxisRenderer()
