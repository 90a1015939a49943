/*
 * Base fragment that builds a full-size DwChart page from its arguments bundle. It reads the page
 * index, the usage type and the chart configuration that ChartPagerAdapter.createFragment stores
 * under the same keys.
 */
package app.chart.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartState
import ui.chart.DwChart

abstract class ChartFragment : Fragment() {
    internal var page: Int = 0
    internal lateinit var chart: DwChart
    internal lateinit var usageType: UsageType

    @Suppress("VisibleForTests")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val chart = DwChart(requireContext(), null)
        // Each `!!` throws when its argument is missing, so the fragment must be created with all
        // three keys set, as the adapter does.
        page = arguments?.getInt("key_page")!!
        usageType = arguments?.getSerializable("key_usage_type", UsageType::class.java)!!
        chart.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        chart.applyConfig(arguments?.getParcelable("key_chart_config", ChartState::class.java)!!)
        this.chart = chart
        return chart
    }
}
