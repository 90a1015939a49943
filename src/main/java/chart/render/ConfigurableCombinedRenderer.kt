/*
 * Builds the renderer list a CombinedChart draws with, in the provider's draw order, using a
 * RoundedBarRenderer for bar data and the library's LineChartRenderer for line data.
 * updateRenderers must run again when the data or config changes.
 */
package chart.render

import android.content.Context
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import ui.chart.ChartState
import ui.chart.DwChart

class ConfigurableCombinedRenderer(

    private val context: Context,

    private val provider: DwChart): CombinedChartRenderer(provider, provider.animator, provider.viewPortHandler) {


    fun updateRenderers(config: ChartState) {
        // Clearing first means renderers from an earlier config are never kept; an entry is added
        // only when the matching data is non-null, and draw-order entries other than BAR and LINE
        // add nothing.
        mRenderers.clear()



        provider.drawOrder.forEach {

            when (it) {

                CombinedChart.DrawOrder.BAR -> {

                    if (provider.barData != null) {

                        mRenderers.add(RoundedBarRenderer(context, provider, config.key))
                    }
                }
                CombinedChart.DrawOrder.LINE -> {

                    if (provider.lineData != null) {
                        mRenderers.add(LineChartRenderer(provider, provider.animator, provider.viewPortHandler))
                    }
                }
                else -> {

                    /* no-op */
                }
            }
        }
    }
}
