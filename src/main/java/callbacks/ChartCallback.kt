package callbacks

import app.chart.ui.ChartFragment
import appdetail.AppDetailFragment
import appdetail.UsageChartFragment

/**
 * Makes the chart page fragments of the app details' pagers: [kind] 24 the hours of a day, 25 the
 * days of a week.
 */
class ChartCallback(private val kind: Int) : () -> ChartFragment {
    override fun invoke(): ChartFragment = when (kind) {
        24 -> AppDetailFragment()
        else -> UsageChartFragment()
    }
}
