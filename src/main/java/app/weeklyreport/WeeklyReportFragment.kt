/*
 * Builds a weekly usage report screen. onCreateView wraps the bound layout in a responsive scroll
 * view and, when the host activity is present, attaches a date tab to it. onViewCreated then
 * inflates six titled section containers, sets up two ViewPager2 charts with their helpers and
 * click flows, requests the default week's data, and runs WeeklyReportCollector while the view is
 * at least STARTED. The update methods find sections by id in subheaderViews and push data into
 * them, hiding some sections for restricted profiles or thin data. binding and dateTabView are set
 * during view creation and cleared in onDestroyView.
 */
package app.weeklyreport

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslLinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyCategoryModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.data.chart.ChartViewAppData
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.datetab.DateTabView
import app.binding.WeeklyReportBinding
import app.chart2.AppUsageChartViewModel
import app.datetime.Moment
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import app.weeklyreport.PeakTimePagerHelper
import app.screens.ScreenId
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WeeklyReportFragment : ComponentActivityBase(0) {

    internal val logTag: String = WeeklyReportFragment::class.java.simpleName

    /**
     * Supplies screen time, goals and chart items, and holds the unusual-pattern flags set in
     * updateUnusualPattern.
     */
    internal val viewModel: AppUsageChartViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in onViewCreated and
     * setupDynamicBody rely on onCreateView having run first.
     */
    internal var binding: WeeklyReportBinding? = null
    /**
     * Only assigned when the host activity is non-null; otherwise it stays null and every ?. call
     * on it is skipped.
     */
    internal var dateTabView: DateTabView? = null
    /**
     * Assigned in onViewCreated; onConfigurationChanged reads it, so it must be set before a
     * configuration change reaches this component.
     */
    internal lateinit var peakTimeViewPager: ViewPager2

    internal lateinit var screenTimeChartAdapter: ChartPagerAdapter
    /**
     * Serves as the peak-time pager's adapter, and its clickItemListener flow is collected for
     * detail navigation.
     */
    internal lateinit var peakTimeChartAdapter: ComponentContextWrapper
    private var chartPagerHelper: ChartPagerHelper? = null
    private var peakTimePagerHelper: PeakTimePagerHelper? = null
    /**
     * Delegates through a property reference, so reading or writing it reads or writes
     * peakTimePagerHelper itself, including the instance replaced in onConfigurationChanged.
     */
    internal var peakTimePagerLink: PeakTimePagerHelper? by this::peakTimePagerHelper

    /** The screen time chart's pager (the reported week and the weeks before it). */
    internal val weeklyChartViewPager: ChartPagerHelper
        get() = chartPagerHelper!!

    /** The peak-time pages' data: the device first, then the top categories. */
    internal var peakTimeModels = ArrayList<ChartData>()

    // Use a mutable list for items
    private var items = ArrayList<ChartData>()
    /**
     * Maps each section id (0 to 5, from setupDynamicBody) to its outer container and inner
     * content view; the update methods return early when an id is absent.
     */
    internal val subheaderViews = mutableMapOf<Int, Pair<View, ViewGroup>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dynamic subheader view
        context?.let { ctx -> setupDynamicBody(ctx) }

        // Typed nullable but dereferenced with !! below, so the layout must contain this pager.
        val chartViewPager: ViewPager2? = view.findViewById(R.id.weekly_chart_viewpager)
        peakTimeChartAdapter =
            ComponentContextWrapper(this@WeeklyReportFragment)

        screenTimeChartAdapter = ChartPagerAdapter(this@WeeklyReportFragment, 0)
        // The screen time pager is anchored at the start of today.
        chartPagerHelper = ChartPagerHelper(
            chartViewPager!!,
            screenTimeChartAdapter,
            Moment.startOfToday()
        )
        // Collection runs until the flow completes or the view lifecycle scope is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            screenTimeChartAdapter.clickItemListener.moveForSeeDetail(
                fragment = this@WeeklyReportFragment
            ).collect()
        }

        peakTimeViewPager = view.findViewById(R.id.weekly_report_pick_time_viewpager)
        // Created only after peakTimeViewPager is assigned, since the helper takes that pager.
        peakTimePagerHelper = PeakTimePagerHelper(peakTimeViewPager, peakTimeChartAdapter)

        viewLifecycleOwner.lifecycleScope.launch {
            peakTimeChartAdapter.clickItemListener.moveForSeeDetail(
                fragment = this@WeeklyReportFragment
            ).collect()
        }

        // Initialize tab and peak-time view
        TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.tab_layout),
            peakTimeViewPager
        ) { _, _ -> }.attach()

        // input default item
        val targetDate = defaultDate
        // defaultDate is read once into targetDate, so both requests use the same week.
        viewModel.getScreenTimeData(targetDate)
        viewModel.getPeakTimeByCategoryData(targetDate)

        // Both the layout's tab and the host-attached tab drive the same chart pager position.
        binding!!.dateTab.setOnSelectedTabListener { position ->
            chartPagerHelper?.setCurrentPosition(position)
        }

        dateTabView?.setOnSelectedTabListener { position ->
            chartPagerHelper?.setCurrentPosition(position)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the view drops below STARTED and reruns it
            // on return, so a new WeeklyReportCollector is built each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The report's collections (dates, weeks of usage, goals, sleep, tabs) run while shown.
                WeeklyReportCollector(this@WeeklyReportFragment, null, 3).emit(this)
            }
        }

        // Pads the bound root by the navigation-bar bottom inset and returns the same insets so
        // they pass on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding?.root?.updatePadding(bottom = bottomInset)
            insets
        }
    }

    /**
     * Dynamic subheader inflate layout
     */
    private fun setupDynamicBody(context: Context) {

        // Section ids are the subheaderViews keys: 0 screen time, 1 balancing, 2 unusual pattern,
        // 3 peak time, 4 most used apps, 5 the WeekMonitorView section; only the last has an
        // onInflate step.
        val sections = listOf(
            Section(
                0,
                { ctx -> WeeklyScreenTimeView(ctx) },
                R.string.weekly_report_subheader_screen_time
            ),
            Section(
                1,
                { ctx -> WeeklyBalancingView(ctx) },
                R.string.weekly_report_subheader_balancing_time
            ),
            Section(
                2,
                { ctx -> WeeklyCategoryView(ctx) },
                R.string.weekly_report_subheader_unusual_pattern
            ),
            Section(
                3,
                { ctx -> WeeklyPeakTimeView(ctx) },
                R.string.weekly_report_subheader_peak_time
            ),
            Section(
                4,
                { ctx -> WeeklyMostUsedAppsView(ctx) },
                R.string.home_subheader_most_used_apps3
            ),
            Section(
                5,
                { ctx ->
                    WeekMonitorView(
                        ctx,
                    )
                },
                R.string.comfort_care,
                onInflate = { sectionView ->
                    ViewCompat.setAccessibilityHeading(
                        sectionView.findViewById<TextView>(R.id.weekly_report_sub_title),
                        true
                    )
                }
            )
        )

        for (section in sections) {
            val view = section.viewFactory(context)
            // attachToRoot is false so the container's layout params are used while adding stays
            // explicit below; the cast requires the layout root to be a LinearLayout.
            val sectionView = LayoutInflater.from(this.context).inflate(
                R.layout.weekly_report_common_view_container_item,
                binding!!.detailViewsContainer,
                false
            ) as LinearLayout

            val container =
                sectionView.findViewById<SeslLinearLayoutCompat>(R.id.inner_sesl_container)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(view, LinearLayout.LayoutParams(-1, -2))
            binding!!.detailViewsContainer.addView(sectionView)
            sectionView.visibility = section.visibility

            sectionView.findViewById<TextView>(R.id.weekly_report_sub_title).text =
                context.getString(section.titleRes)

            // Runs after the title is set, so section 5 marks the already-filled title as an
            // accessibility heading.
            section.onInflate?.invoke(sectionView)

            subheaderViews[section.id] = sectionView to view
        }
    }

    internal suspend fun updateScreenTime(model: WeeklyDeviceUsageModel) {
        // Does nothing if section 0 is missing or is not a WeeklyScreenTimeView; the goal count
        // comes from the first value of the weekly-goals flow for the model's week start.
        val (_, view) = subheaderViews[0] ?: return
        (view as? WeeklyScreenTimeView)?.let {
            val startWeek = model.firstDayOfWeek

            val count = viewModel.observeWeeklyGoals(startWeek).first()
            it.setGoalCount(count)
            it.setScreenTime(model)
        }
    }

    internal suspend fun updateMostUsedApps(model: WeeklyDeviceUsageModel) {
        // Hidden for restricted profiles or when fewer than two chart items exist; for example,
        // one item hides the section while two show it.
        val (wrapper, view) = subheaderViews[4] ?: return

        val sectionWrapper = wrapper as LinearLayout
        (view as? WeeklyMostUsedAppsView)?.let {
            if (viewModel.isRestrictedProfile()) {
                LogHelper.debugTagged(logTag, "Not Support most used apps for managed profile")
                sectionWrapper.visibility = View.GONE
                // Non-local return from the inline let lambda, leaving the whole function.
                return
            }

            val appList = viewModel.buildChartItems(model)
            if (appList.size < 2) {
                LogHelper.infoTagged(logTag, "AppList size is less than 2")
                sectionWrapper.visibility = View.GONE
                return
            }

            // Visibility is restored explicitly because an earlier call may have hidden this
            // section.
            sectionWrapper.visibility = View.VISIBLE
            it.setWeeklyData(
                model.firstDayOfWeek,
                appList
            )
        }
    }

    /**
     * Update unusual pattern view data
     * */
    internal suspend fun updateUnusualPattern(usageModelList: List<WeeklyDeviceUsageModel>) {
        // Compares the most recent week against the earlier weeks for four categories and shows
        // the category whose use grew most.
        val (wrapper, view) = subheaderViews[2] ?: return
        val sectionWrapper = wrapper as LinearLayout
        (view as? WeeklyCategoryView)?.let {
            if (viewModel.isRestrictedProfile()) {
                LogHelper.infoTagged(
                    logTag,
                    "Not Support unusual pattern feature for managed profile"
                )
                sectionWrapper.visibility = View.GONE
                return
            }

            val patternIds = setOf(
                PkgCategoryType.GAME.id,
                PkgCategoryType.VIDEO.id,
                PkgCategoryType.SOCIAL.id,
                PkgCategoryType.SHOPPING_AND_FOOD.id
            )

            // first entry after the skipped one is the recent week, the rest are summed up
            val recentWeekMap = HashMap<String, WeeklyCategoryModel>()
            val previousWeeksMap = HashMap<String, WeeklyCategoryModel>()

            // drop(1) skips the first entry; with five entries, entry 1 becomes the recent week
            // (index 0) and entries 2 to 4 are summed per category.
            usageModelList.drop(1).forEachIndexed { index, model ->
                model.categoryUsageMap.forEach { (_, model) ->
                    val categoryId = model.categoryType.key
                    if (model.categoryType.id !in patternIds) return@forEach

                    // 4 - 3 is 1, so only index 0 after the drop counts as the recent week.
                    if (index < (4 - 3)) {
                        recentWeekMap[categoryId] =
                            WeeklyCategoryModel(
                                model.categoryType,
                                model.screenTime,
                                model.averageScreenTime
                            )
                    } else {
                        // getOrPut creates a zeroed accumulator the first time a category appears
                        // in the earlier weeks.
                        val previousModel = previousWeeksMap.getOrPut(categoryId) {
                            WeeklyCategoryModel(model.categoryType, 0, 0)
                        }
                        previousModel.categoryType = model.categoryType
                        previousModel.screenTime += model.screenTime
                        previousModel.totalScreenTimeAvg += model.averageScreenTime
                    }
                }
            }

            // Analysis of final data
            val minimumScreenTime = 30 * 60 * 1000L
            // Stays NOT_RESTORED with zero time when no category passes the growth test.
            var category: PkgCategoryType = PkgCategoryType.NOT_RESTORED
            var maxScreenTime = 0
            var maxPatternAverage = 0

            recentWeekMap.forEach { (categoryId, recentWeekModel) ->
                val recentWeekTime = recentWeekModel.screenTime
                val previousAverageTime = previousWeeksMap[categoryId]?.screenTime ?: 0
                // Integer division by 3; for example, 9 hours summed gives a 3-hour average.
                val averagePreviousTime = previousAverageTime / (4 - 1)

                // With a 3-hour average the bar is 3.6 hours, so 4 recent hours qualify; among
                // qualifying categories the largest recent time wins.
                if ((averagePreviousTime * 1.2) < recentWeekTime) {
                    if (recentWeekTime > maxScreenTime) {
                        maxScreenTime = recentWeekTime
                        maxPatternAverage = averagePreviousTime
                        category = recentWeekModel.categoryType
                    }
                }
            }

            // 30 minutes is 1,800,000 ms; the flags are only ever set to true here, never reset.
            if (maxScreenTime >= minimumScreenTime) {
                viewModel.hasUnusualPattern = true
                viewModel.unusualPatternFlow.value = true
            }

            // Even when nothing qualifies, the view still receives a model with NOT_RESTORED and
            // zero times, and chart items are built for that type.
            val categoryModel = WeeklyCategoryModel(
                category,
                maxScreenTime,
                maxPatternAverage
            )

            it.setCategoryScreenTime(categoryModel)

            val categoryType = categoryModel.categoryType
            // The cast requires buildCategoryChartItems to return an ArrayList, or it throws
            // ClassCastException.
            val categoryItems = viewModel.buildCategoryChartItems(
                usageModelList,
                categoryType
            ) as ArrayList<ChartViewAppData>
            it.setTop3AppListByCategory(categoryItems)
        }
    }

    /**
     * Rebuild the peak time pager helper on configuration change
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Replaces the helper with a new one on the same pager and adapter; the old instance is no
        // longer referenced here.
        peakTimePagerHelper =
            PeakTimePagerHelper(peakTimeViewPager, peakTimeChartAdapter)
    }

    /**
     * Update peak time chart data
     * */
    fun updatePeakTimeChart(pageSelectedIndex: Int, data: ArrayList<ChartData>) {
        // No-op if section 3 is missing or is not a WeeklyPeakTimeView.
        val (_, view) = subheaderViews[3] ?: return
        (view as? WeeklyPeakTimeView)?.let {
            it.setPeakTime(
                pageSelectedIndex, data
            )
        }
    }

    /**
     * createView
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; its root becomes the content of the scroll view returned as
        // this component's view.
        binding = DataBindingUtil.inflate<WeeklyReportBinding>(inflater, R.layout.fragment_weekly_report,
            null, false)
        val scrollView =
            ResponsivePaddingScrollView(requireContext()).apply {
                setContent(binding!!.root)
                setGoToTopEnabled(true)
            }

        // A null activity skips tab setup, while a non-null host of another type makes this cast
        // throw ClassCastException.
        val activity = activity as BaseLicenseActivity?
        if (activity != null) {
            activity.setScrollView(scrollView.getRootScrollView())
            // Starts INVISIBLE; the two callbacks passed to attachTabView toggle it through the
            // dateTabView field, so once onDestroyView clears that field they do nothing.
            val tabView = DateTabView(requireContext()).apply {
                visibility = View.INVISIBLE
            }

            activity.attachTabView(tabView, {
                dateTabView?.visibility = View.VISIBLE
            }, {
                dateTabView?.visibility = View.INVISIBLE
            })
            dateTabView = tabView
        }

        return scrollView
    }

    /**
     * destroyView
     * */
    override fun onDestroyView() {
        super.onDestroyView()
        (subheaderViews[1]?.second as? WeeklyBalancingView)?.cancelAnimation()

        this.binding = null
        this.dateTabView = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * defaultDate is read by onViewCreated for the first screen time and peak-time requests.
     */
    companion object {
        /**
         * Evaluated on each access. It is a week before the start of the current day, so it moves
         * with later days.
         */
        val defaultDate: Moment
            get() = Moment.startOfToday().plusWeeks(-1)
    }

}
