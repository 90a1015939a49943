/*
 * Base fragment whose view is a single DwChart made by the subclass's createChart and stretched to
 * fill its parent. onCreateView stores the new chart in chartView and attaches
 * valueSelectedListener. The listener must therefore be assigned before the view is created, or it
 * is not attached.
 */
package ui.chart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

abstract class BarChartFragment : Fragment() {
    var valueSelectedListener: OnChartValueSelectedListener? =
        null
    /**
     * Subclasses fill this from their arguments while building the chart.
     */
    var selectedEntry: Entry? = null

    @JvmField
    var chartView: DwChart? = null
    abstract fun createChart(context: Context): DwChart
    /**
     * Final so that every subclass gets the same sizing, caching and listener wiring. Subclasses
     * customise only createChart.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createChart(requireContext())
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                chartView = this
                valueSelectedListener?.let { setOnChartValueSelectedListener(it) }
            }
}
