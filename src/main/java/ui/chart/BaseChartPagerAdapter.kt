package ui.chart

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.github.mikephil.charting.data.Entry
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

/**
 * Pager of chart pages, one per [ChartBarEntry] of [items]. Subclasses build the page fragments
 * (each gets its entry under "key_chart_bar_entry") and push new data into the pages already
 * created, which [fragmentCache] keeps by position.
 */
abstract class BaseChartPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {
    @JvmField
    var items = ArrayList<ChartBarEntry>()

    /** The entries of the pages (same list as [items]). */
    val data: List<ChartBarEntry>
        get() = items

    /** Page position -> the chart fragment created for it. */
    @JvmField
    val fragmentCache = LinkedHashMap<Int, BarChartFragment>()

    /** The bar selected on the pages, handed to each new page. */
    var selectedEntry: Entry? = null

    /** Bars tapped on the pages (pages without their own listener report here). */
    val clickItemListener = ChartClickListener()

    /** Whether the pages show days (hours on the x axis) or weeks. */
    abstract val rangeType: ChartRangeType

    abstract override fun createFragment(position: Int): BarChartFragment

    /** Pushes [items] into the pages that exist; called when the item count stays the same. */
    abstract fun onItemsChanged()

    init {
        // Pages are matched to positions by the entry they were given.
        registerFragmentTransactionCallback(object : FragmentTransactionCallback() {
            override fun onFragmentPreAdded(fragment: Fragment): OnPostEventListener {
                if (fragment is BarChartFragment) {
                    if (fragment.valueSelectedListener == null) fragment.valueSelectedListener = clickItemListener
                    val entry = fragment.arguments?.getParcelable("key_chart_bar_entry", ChartBarEntry::class.java)
                    val position = items.indexOf(entry)
                    if (position >= 0) fragmentCache[position] = fragment
                }
                return super.onFragmentPreAdded(fragment)
            }
        })
    }

    /** Ids follow the entries, so an equal entry keeps its page. */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.hashCode().toLong() == itemId }

    override fun getItemCount(): Int = items.size

    /** A new count rebuilds the pages; the same count refreshes them through [onItemsChanged]. */
    fun setItems(data: List<ChartBarEntry>) {
        val sizeChanged = items.size != data.size
        items = ArrayList(data)
        if (sizeChanged) {
            val kept = fragmentCache.values.toList()
            fragmentCache.clear()
            for (fragment in kept) {
                val entry = fragment.arguments?.getParcelable("key_chart_bar_entry", ChartBarEntry::class.java)
                val position = items.indexOf(entry)
                if (position >= 0) fragmentCache[position] = fragment
            }
            notifyDataSetChanged()
        } else {
            onItemsChanged()
        }
    }
}
