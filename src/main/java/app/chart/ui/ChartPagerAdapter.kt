/*
 * Supplies ViewPager2 pages for a SummaryFragment. Each position gets a new ChartFragment from the
 * provider, whose arguments carry that position plus the shared config and usage type. The page
 * count starts at 0 and changes only through setPageCount.
 */
package app.chart.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartState
import ui.summary.SummaryFragment

class ChartPagerAdapter(
    private val chartConfig: ChartState,
    private val usageType: UsageType,
    val host: SummaryFragment,
    private val fragmentProvider: () -> ChartFragment,
) : FragmentStateAdapter(host) {
    private var itemCount: Int = 0
    override fun createFragment(position: Int): Fragment = fragmentProvider().apply {
        arguments = Bundle().apply {
            putInt("key_page", position)
            putParcelable("key_chart_config", chartConfig)
            putSerializable("key_usage_type", this@ChartPagerAdapter.usageType)
        }
    }

    override fun getItemCount(): Int = itemCount

    /** Sets how many pages there are (one per week of the date tab). */
    fun setPageCount(count: Int) {
        // Returning early on an unchanged count avoids a needless notifyDataSetChanged over every
        // page.
        if (count == itemCount) return
        itemCount = count
        notifyDataSetChanged()
    }
}
