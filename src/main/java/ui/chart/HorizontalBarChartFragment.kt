/*
 * Base fragment whose view is a HorizontalBarChartView made by the subclass's createChart. The
 * view is sized to fill its parent and kept in chartView. Unlike BarChartFragment, it attaches no
 * value selection listener.
 */
package ui.chart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class HorizontalBarChartFragment : Fragment() {
    var chartView: HorizontalBarChartView? = null
    abstract fun createChart(context: Context): HorizontalBarChartView

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createChart(requireContext())
            .apply {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                chartView = this
            }
    }


}
