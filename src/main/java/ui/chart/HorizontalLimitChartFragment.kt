/*
 * Builds the weekly peak-time horizontal chart from the HorizontalChartBarEntry in its arguments.
 * Segments are colored from first, and one dashed limit line is drawn on the right value axis
 * unless limit is -1.
 */
package ui.chart

import android.content.Context
import com.github.mikephil.charting.components.LimitLine
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.HorizontalChartBarEntry
import app.ui.click.isRtlLocale

class HorizontalLimitChartFragment : HorizontalBarChartFragment() {
    override fun createChart(context: Context): HorizontalBarChartView {
        val item = arguments?.let {
            it.getParcelable("key_chart_bar_entry", HorizontalChartBarEntry::class.java)
        }

        return HorizontalBarChartView(context, null).apply {
            applyConfig(c = HorizontalWeeklyPeaktime.preset)
            // Without an entry in the arguments, the chart keeps its config but gets no data or
            // line.
            item?.run {
                setChartData(first)
                val limit = this.limit

                if (limit != -1f) {
                    // Mirrors the position to match the reversed color rows in right-to-left
                    // layouts, so 7 becomes 17.
                    val l = if (isRtlLocale()) 24f - limit else limit
                    // Clears earlier lines so that only one limit line remains.
                    axisRight.removeAllLimitLines()
                    axisRight.addLimitLine(
                        LimitLine(l).apply {
                            lineWidth = 1f
                            // Dashes 12 long with gaps of 12, starting at phase 0.
                            enableDashedLine(12f, 12f, 0f)
                            lineColor =
                                ctx.resources.getColor(
                                    R.color.dw_graph_line_limit_color_no_theme,
                                    ctx.theme)
                        })
                    postInvalidate()
                }

            }
        }
    }
}
