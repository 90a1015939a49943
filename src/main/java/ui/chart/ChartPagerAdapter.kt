/*
 * ViewPager2 adapter that shows one chart fragment per ChartBarEntry in items. Subclasses supply
 * the fragment and the range type, and each created fragment is recorded by position in
 * fragmentCache. Page ids come from the entries' hashCode, which the pager uses to tell which
 * pages still exist after a change.
 */
package ui.chart

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.github.mikephil.charting.data.Entry
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

abstract class ChartPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    var items = ArrayList<ChartBarEntry>()
    val fragmentCache = LinkedHashMap<Int, BarChartFragment>()
    var selectedEntry: Entry? = null

    /**
     * Two entries with equal hash codes get the same id. containsItem relies on the same mapping.
     */
    final override fun getItemId(position: Int) : Long = items[position].hashCode().toLong()

    final override fun containsItem(itemId: Long): Boolean =
        items.firstOrNull { it.hashCode().toLong() == itemId  } != null

    final override fun getItemCount() = items.size

    abstract fun getRangeType(): ChartRangeType

    abstract fun createChartFragment(position: Int): BarChartFragment

    abstract fun onItemsChanged()

    final override fun createFragment(position: Int): Fragment {
        return createChartFragment(position).also { fragment ->
            fragmentCache[position] = fragment
        }
    }

    /**
     * A change in size triggers a full adapter refresh. With the same size the pages are kept and
     * only onItemsChanged runs, so updating the shown pages is left to it. For example, replacing
     * 7 entries with 7 others recreates no fragment.
     */
    fun setItems(data: List<ChartBarEntry>) {
        if (items.size != data.size) {
            items = ArrayList(data)
            notifyDataSetChanged()
        }
        else {
            items = ArrayList(data)
            onItemsChanged()
        }
    }
}
