/*
 * Builds a summary screen shared by subclasses, which supply isWeeklyVisible and usageType and
 * override the tap hooks. onCreateView inflates the layout, looks up each required view
 * recursively by id and wraps them in a FragmentSummaryBinding, throwing with the resource name of
 * the first view not found. After that, onViewCreated installs the app list adapter and a click
 * listener on sixth's root, but only when isWeeklyVisible is true. The adapter's row callback goes
 * through bindApp to onAppClick. Callers feed rows through setAppList or updateAppList, which
 * refill the adapter and switch which views are visible.
 */
package ui.summary

import app.adapter.AppListAdapter
import app.binding.FragmentSummaryBinding
import app.footer.FooterBinding
import app.timer.ui.SubUsageEntry
import app.utils.AppUtils
import app.weeklyreport.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SeslLinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.summary.UsageSummaryLayout
import com.samsung.android.forest.ui.view.TextViewButton
import com.samsung.android.forest.ui.view.UpToLargeTextView

abstract class SummaryFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentSummaryBinding? = null
    protected val binding get() = _binding!!

    fun setAppList(appList: List<Any>) {
        // Items are replaced only when an AppListAdapter is installed, which onViewCreated does
        // only if isWeeklyVisible; otherwise just the visibilities below change.
        val adapter = binding.first.adapter
        if (adapter is AppListAdapter) {
            adapter.items.clear()
            adapter.items.addAll(appList)
            adapter.notifyDataSetChanged()
        }
        // For example, an empty list shows fourth and hides first and sixth; two items show first
        // only; three or more also show sixth's root.
        binding.first.visibility = if (appList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.fourth.visibility = if (appList.isEmpty()) View.VISIBLE else View.GONE
        binding.sixth.root.visibility = if (appList.size >= 3) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_summary, container, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.app_list
        // Each lookup sets missingId first, so any null falls out of the nested ifs to the single
        // throw at the end, which names that id.
        val appList = AppUtils.findViewByIdRecursive(missingId, view) as RecyclerView?
        if (appList != null) {
            missingId = R.id.container
            val containerLayout = AppUtils.findViewByIdRecursive(missingId, view) as SeslLinearLayoutCompat?
            if (containerLayout != null) {
                missingId = R.id.daily_viewpager
                val dailyViewPager2 = AppUtils.findViewByIdRecursive(missingId, view) as ViewPager2?
                if (dailyViewPager2 != null) {
                    missingId = R.id.no_apps_textView
                    val noAppsTextView = AppUtils.findViewByIdRecursive(missingId, view) as UpToLargeTextView?
                    if (noAppsTextView != null) {
                        missingId = R.id.summary
                        val summaryLayout = AppUtils.findViewByIdRecursive(missingId, view) as UsageSummaryLayout?
                        if (summaryLayout != null) {
                            missingId = R.id.view_more
                            val viewMore = AppUtils.findViewByIdRecursive(missingId, view) as View?
                            if (viewMore != null) {
                                // The footer text is searched inside viewMore rather than the
                                // whole layout, and missingId is not updated for it, so it needs
                                // its own throw.
                                val footerTextViewButton =
                                    AppUtils.findViewByIdRecursive(R.id.footer_text_view, viewMore) as TextViewButton?
                                if (footerTextViewButton == null) {
                                    val resourceName = viewMore.resources.getResourceName(R.id.footer_text_view)
                                    throw NullPointerException("Missing required view with ID: $resourceName")
                                }
                                // The casts to LinearLayout here and to RelativeLayout below throw
                                // ClassCastException if the inflated layout uses other view types.
                                val viewMoreBinding = FooterBinding(viewMore as LinearLayout)
                                missingId = R.id.weekly_viewpager
                                val weeklyViewPager2 = AppUtils.findViewByIdRecursive(missingId, view) as ViewPager2?
                                if (weeklyViewPager2 != null) {
                                    val relativeLayout = view as RelativeLayout
                                    _binding = FragmentSummaryBinding(
                                        relativeLayout,
                                        appList,
                                        containerLayout,
                                        dailyViewPager2,
                                        noAppsTextView,
                                        summaryLayout,
                                        viewMoreBinding,
                                        weeklyViewPager2
                                    )
                                    return relativeLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Final, so subclasses cannot skip clearing the binding when the view is torn down.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each as? cast makes its line do nothing when child 0 is not a RecyclerView; otherwise
        // that list stops taking part in nested scrolling.
        super.onViewCreated(view, savedInstanceState)
        (binding.third.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
        (binding.seventh.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false

        if (isWeeklyVisible) {
            // The row callback finds the position with indexOf at click time, so a duplicate entry
            // reports its first index and an entry no longer in the list reports -1.
            binding.first.adapter = AppListAdapter(
                true,
                { entry -> bindApp(entry, (binding.first.adapter as AppListAdapter).items.indexOf(entry)) }
            )

            // With no item animator, the notifyDataSetChanged in setAppList redraws rows without
            // change animations.
            binding.first.itemAnimator = null
            binding.first.layoutManager = LinearLayoutManager(context)

            binding.sixth.root.setOnClickListener ( ClickDispatcher(12, this) )
        }

    }

    /**
     * Read by onViewCreated and by both visibility properties below; it decides whether the list
     * adapter and the click listener are installed.
     */
    abstract val isWeeklyVisible: Boolean

    abstract val usageType: UsageType

    /**
     * By default, taps from the adapter callback go on to onAppClick; a subclass that overrides
     * this bypasses onAppClick.
     */
    open fun bindApp(entry: SubUsageEntry, position: Int) = onAppClick(entry, position)

    open fun reload() = refreshData()

    /** An app (or category) row was tapped; [bindApp] lands here unless a section overrides it. */
    open fun onAppClick(appItem: SubUsageEntry, position: Int) {}

    /** "View more" was tapped; [reload] lands here unless a section overrides it. */
    open fun refreshData() {}

    /** Whether the app list is shown (it is loaded only then). */
    val isPageVisible: Boolean
        get() = isWeeklyVisible

    /** Same as [isPageVisible]. */
    val showAppList: Boolean
        get() = isWeeklyVisible

    /** Shows [appList] in the app list. */
    fun updateAppList(appList: List<SubUsageEntry>) = setAppList(appList)
}
