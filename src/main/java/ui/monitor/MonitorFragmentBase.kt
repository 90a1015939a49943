/*
 * A base fragment for a usage monitor screen with a header holding a date-range selector, daily
 * and weekly chart pagers, monitored and screen time totals, a percentage, and a per-app list.
 * onCreateView builds the header and content inside a scroll view, restores the selected date and
 * range from saved state or the launching intent, and creates both pager helpers. onViewCreated
 * collects the view model's flows, and every date or range change ends in refreshChartAndList.
 * That method reads totals and app rows from chartData at an index counted back from today.
 * Subclasses must set viewModel and the four string resource ids before the view is created,
 * because onCreateView, onViewCreated and onResume read them.
 */
package ui.monitor

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ChartDescriptionBinding
import ui.monitor.MonitorContentBinding
import app.category2.ForestUtils
import app.chart.UsageChartViewModel
import ui.monitor.MonitorHeaderBinding
import app.datetime.Moment
import app.forest.queries.BaseLicenseActivity
import app.forest.util2.ScheduleDiffCallback
import app.listener.RequestDateDataListener
import app.logging2.LogHelper
import app.logging2.Logger2
import app.pager.ChartPagerHelper
import app.timer.ui.MonitorViewData
import androidx.viewbinding.ViewBindings
import ui.monitor.ChartPagerAdapter as WeeklyChartPagerAdapter
import app.weeklyreport.ChartAppAdapter
import app.weeklyreport.ChartPagerAdapter
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector
import kotlinx.coroutines.launch

/**
 * Subclasses supply the view model and string ids. The lifecycle overrides are final, so the
 * screen's wiring stays the same in every subclass.
 */
abstract class MonitorFragmentBase : Fragment() {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name.
     */
    protected val logTag = this::class.java.simpleName
    /**
     * -1 means unset. All four ids are passed to getString during view creation or refresh, so
     * each must hold a real string resource by then.
     */
    protected var titleResId = -1
    protected var contentDescriptionResId = -1
    protected var subtitleResId = -1
    protected var badgeTextResId = -1

    /**
     * Non-null only from onCreateView until onDestroyView. Every !! access outside that window
     * throws.
     */
    private var binding: MonitorHeaderBinding? = null
    private var contentBinding: MonitorContentBinding? = null

    /**
     * Starts at now. onCreateView replaces it with the restored, clamped value, and the view
     * model's date flow or onDateSelected replace it later.
     */
    var selectedDate = Moment.now();
    /**
     * Captured once when the fragment is constructed. The clamping in onCreateView and the index
     * math in getRangeIndex both measure from this instant.
     */
    val today = Moment.now();
    private var selectedRangeType = ChartRangeType.DAILY

    lateinit var viewModel: UsageChartViewModel

    private lateinit var dailyPagerController: ChartPagerHelper
    private lateinit var weeklyPagerController: ChartPagerHelper

    private lateinit var weeklyAdapter: WeeklyChartPagerAdapter
    private lateinit var dailyAdapter: ChartPagerAdapter

    var chartData = MonitorViewData()
    /**
     * Built around this fragment and handed to the weekly pager adapter in onCreateView.
     */
    private val chartListener = RequestDateDataListener(this)

    private lateinit var monitorAppListAdapter: ChartAppAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.debugTagged(logTag, "onCreate")
        activity ?: return
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogHelper.debugTagged(
            logTag, "onCreateView${
                savedInstanceState?.let { " (onRestoreInstanceState)" } ?: ""
            }"
        )

        dailyAdapter = ChartPagerAdapter(this, 1)
        weeklyAdapter = WeeklyChartPagerAdapter(this, chartListener)
        // The header is inflated apart from the content layout, and both are placed into the
        // scroll view below.
        binding = MonitorHeaderBinding.inflateHeader(inflater, container)
        val view = inflater.inflate(R.layout.fragment_monitor, container, false)

        // Looks up a required child view, failing like a generated view binding does
        fun requireChildView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Lookups whose results are not kept still fail at inflation if the layout lacks the view
        // or gives it another type.
        requireChildView(R.id.app_header_text) as UpToLargeTextView
        requireChildView(R.id.app_list_title_layout) as LinearLayout
        val applicationListDivider = requireChildView(R.id.application_list_divider) as ImageView
        val colorDescription = requireChildView(R.id.color_description) as LinearLayout
        val monitorApplicationList =
            requireChildView(R.id.monitor_application_list) as RecyclerView
        val monitorApplicationListContainer =
            requireChildView(R.id.monitor_application_list_container) as LinearLayout
        requireChildView(R.id.monitor_chart) as FrameLayout
        val monitorChartDailyViewpager =
            requireChildView(R.id.monitor_chart_daily_viewpager) as ViewPager2
        val monitorChartWeeklyViewpager =
            requireChildView(R.id.monitor_chart_weekly_viewpager) as ViewPager2
        requireChildView(R.id.monitor_detail_layout) as LinearLayout
        val rootLayout = view as ConstraintLayout
        val monitorProgressBar = requireChildView(R.id.monitor_progress_bar) as SeslProgressBar
        // Each legend is an included layout, wrapped so its colorImage and descriptionText can be
        // styled below.
        val timeDescription =
            ChartDescriptionBinding.bind(requireChildView(R.id.monitor_time_color_description))
        val monitorTimeText = requireChildView(R.id.monitor_time_text) as TextView
        requireChildView(R.id.rounded_container) as RoundedCornerConstraintLayout
        val usageDescription =
            ChartDescriptionBinding.bind(requireChildView(R.id.screen_time_color_description))
        val usageTimeDescriptionText =
            requireChildView(R.id.usage_time_description_text) as TextView
        val usageTimePercent = requireChildView(R.id.usage_time_percent) as UpToLargeTextView
        val usageTimeText = requireChildView(R.id.usage_time_text) as HMLayout

        contentBinding = MonitorContentBinding(
            rootLayout,
            applicationListDivider,
            colorDescription,
            monitorApplicationList,
            monitorApplicationListContainer,
            monitorChartDailyViewpager,
            monitorChartWeeklyViewpager,
            monitorProgressBar,
            timeDescription,
            monitorTimeText,
            usageDescription,
            usageTimeDescriptionText,
            usageTimePercent,
            usageTimeText
        )

        val contentLayout: ConstraintLayout = contentBinding!!.root

        val context = requireContext()

        // The scroll view stacks the header above the content. Its rootScrollView is handed to the
        // hosting activity.
        val scrollView = ResponsivePaddingScrollView(context).apply {
            ResponsivePaddingScrollView.addHeader(this, binding!!.root)
            setContent(contentLayout)
            (activity as BaseLicenseActivity?)?.attachScrollView(rootScrollView)
        }


        // Saved state takes precedence over the launching intent's extras, so a recreated fragment
        // keeps the user's last choice rather than the launch value.
        val bundle = savedInstanceState ?: activity?.intent?.extras

        if (bundle == null) {
            LogHelper.errorTagged(logTag, "bundle is null")

        } else {
            // A missing time key defaults to now, which is 0 days before today and is kept as is.
            Moment.utils.fromEpochMillis(
                bundle.getLong(
                    SELECTTED_TIME_KEY,
                    Moment.now().toEpochMillisInstant()
                )
            ).let {
                // Clamps to the last 28 days. A future date becomes today, and a date 30 days back
                // becomes today minus 27.
                if (it.until(today).days() < 0) {
                    selectedDate = today
                } else if (it.until(today).days() > 27) {
                    selectedDate = today.plusDays(-27)
                } else {
                    selectedDate = it
                }

            }
            // Reads the value that onSaveInstanceState stored from selectedRangeType.value.
            selectedRangeType =
                ChartRangeType.getTypeByValue(bundle.getInt(SELECTTED_TAB_KEY, 24))
        }

        // Both helpers start at selectedDate, so the restore above must run first.
        dailyPagerController =
            ChartPagerHelper(contentBinding!!.monitorChartDailyViewpager, dailyAdapter, selectedDate)
        weeklyPagerController =
            ChartPagerHelper(
                contentBinding!!.monitorChartWeeklyViewpager,
                weeklyAdapter,
                selectedDate
            )

        // Needs contentBinding, so it must come after the binding is assembled.
        showRangePager()

        // The monitored-time legend is a flat color swatch labelled with badgeTextResId.
        contentBinding!!.time.also { description ->
            description.colorImage.setColorFilter(
                resources.getColor(
                    R.color.comfort_care_badge_background_color, requireContext().theme
                )
            )
            description.descriptionText.text = getString(badgeTextResId)
        }

        // The screen-time legend is a top-to-bottom gradient swatch labelled with subtitleResId.
        contentBinding!!.usage.also { description ->
            description.colorImage.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    resources.getColor(R.color.dw_data_type_basic_color, requireContext().theme),
                    resources.getColor(
                        R.color.dw_data_type_basic_gradient_color,
                        requireContext().theme
                    )
                )
            ).apply {
                // GradientDrawable takes the radius in pixels, not dp.
                cornerRadius = 16f
            }

            description.descriptionText.text = getString(subtitleResId)
        }

        monitorAppListAdapter = ChartAppAdapter(
            context, 1
        )
        contentBinding!!.monitorApplicationList.also { applicationList ->
            applicationList.layoutManager = LinearLayoutManager(requireContext())
            applicationList.adapter = monitorAppListAdapter
        }

        // Runs last because it reads the selectedDate and selectedRangeType restored above.
        initTabLayout()

        return scrollView
    }

    /**
     * Drops both bindings once the view is gone. Code that touches them afterwards hits the !!
     * checks.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        contentBinding = null
    }

    final override fun onResume() {
        super.onResume()
        // Reloads on every resume, so viewModel must be assigned before the fragment first
        // resumes.
        viewModel.refresh()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same keys that onCreateView reads back.
        outState.putLong(SELECTTED_TIME_KEY, selectedDate.toEpochMillisInstant())
        outState.putInt(SELECTTED_TAB_KEY, selectedRangeType.value)
        super.onSaveInstanceState(outState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every collector runs in the view lifecycle scope and is cancelled when that lifecycle
        // ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.monitorViewData.collect {
                applyMonitorData(this@MonitorFragmentBase, it)
            }
        }
        // Paging either chart moves the other one to the same day.
        viewLifecycleOwner.lifecycleScope.launch { collectDailyPager(this@MonitorFragmentBase) }
        viewLifecycleOwner.lifecycleScope.launch { collectWeeklyPager(this@MonitorFragmentBase) }
        viewLifecycleOwner.lifecycleScope.launch {
            // While loading, the progress bar replaces the usage content.
            viewModel.isLoading.collect {
                setProgressVisible(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A date pushed by the view model replaces the local one, and the screen is redrawn
            // for it.
            viewModel.selectedDate.collect {
                selectedDate = it
                refreshChartAndList()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A range change first swaps which pager is visible, then redraws the totals for the
            // new range.
            viewModel.selectedRangeType.collect {
                selectedRangeType = it
                showRangePager()
                refreshChartAndList()
            }
        }
    }

    /** The daily chart pager. */
    val dailyChartViewPager: ChartPagerHelper
        get() = dailyPagerController

    /** The weekly chart pager. */
    val weeklyChartViewPager: ChartPagerHelper
        get() = weeklyPagerController

    /** The view model of the monitored usage (= [viewModel]). */
    var usageChartViewModel: UsageChartViewModel
        get() = viewModel
        set(value) {
            viewModel = value
        }

    /** The monitor's header description (= [titleResId]). */
    var chartTitleId: Int
        get() = titleResId
        set(value) {
            titleResId = value
        }

    /** The accessibility text of the monitored time (= [contentDescriptionResId]). */
    var chartTitleStringId: Int
        get() = contentDescriptionResId
        set(value) {
            contentDescriptionResId = value
        }

    /** The subtitle of the screen time during it (= [subtitleResId]). */
    var chartQuantityContentDescriptionId: Int
        get() = subtitleResId
        set(value) {
            subtitleResId = value
        }

    /** The legend text of the monitored time (= [badgeTextResId]). */
    var chartQuantityId: Int
        get() = badgeTextResId
        set(value) {
            badgeTextResId = value
        }

    /** A day picked on the weekly chart becomes the selected date on both pagers. */
    fun onDateSelected(date: Moment) {
        // Both helpers move, so switching range afterwards still shows the chosen day.
        selectedDate = date
        dailyPagerController.setSelectedDate(date)
        weeklyPagerController.setSelectedDate(date)
        refreshChartAndList()
    }

    /** The header switched between the daily and the weekly range. */
    fun onRangeSelected(type: ChartRangeType) {
        selectedRangeType = type
        showRangePager()
        refreshChartAndList()
    }

    /**
     * Turns selectedDate into a slot index counted back from today. WEEKLY gives min(4, whole
     * weeks), and any other type gives min(27, days). Negative results become 0, so 0 means the
     * current day or week. For example, 10 days back gives 1 for WEEKLY and 10 for DAILY, while 40
     * days back gives 27 for DAILY.
     */
    private fun getRangeIndex(selectedRangeType: ChartRangeType): Int {
        val selectedDateToTodayDiff = if (ChartRangeType.WEEKLY == selectedRangeType) {
            val diffWeeks = selectedDate.until(today).weeks().toInt()
            when (selectedRangeType) {
                ChartRangeType.WEEKLY -> minOf(4, diffWeeks)
                else /* ChartRangeType.DAILY */ -> minOf(27, diffWeeks)
            }
        } else {
            val diffDays = selectedDate.until(today).days().toInt()
            when (selectedRangeType) {
                ChartRangeType.WEEKLY -> minOf(4, diffDays)
                else -> minOf(27, diffDays)
            }
        }
        return if (selectedDateToTodayDiff < 0) 0 else selectedDateToTodayDiff
    }

    private fun initTabLayout() {
        Logger2.debug(logTag, "initTabLayout")

        // Header title comes from titleResId.
        binding!!.descriptionText.text = getString(titleResId)

        (binding!!.dateSelector as ChartDateRangeSelector).apply {
            setDate(selectedDate)
            // The selector's range callback routes into onRangeSelected, the same path a
            // programmatic range change takes.
            initRange(
                selectedRangeType,
                { type -> onRangeSelected(type) }
            )
        }
    }

    // true shows the progress bar and hides the usage content, false the other way round
    private fun setProgressVisible(visible: Boolean) {
        // Hiding also hides the app list and divider. Showing leaves those two to
        // refreshChartAndList, which shows them only when the current app list is non-empty.
        when (visible) {
            true -> {
                contentBinding!!.monitorProgressBar.visibility = View.VISIBLE
                contentBinding!!.usageTimeDescriptionText.visibility = View.GONE
                contentBinding!!.monitorTimeText.visibility = View.GONE
                contentBinding!!.usageTimeText.visibility = View.GONE
                contentBinding!!.usageTimePercent.visibility = View.GONE
                contentBinding!!.colorDescription.visibility = View.GONE
                contentBinding!!.monitorApplicationListContainer.visibility = View.GONE
                contentBinding!!.applicationListDivider.visibility = View.GONE
            }

            false -> {
                contentBinding!!.monitorProgressBar.visibility = View.GONE
                contentBinding!!.usageTimeDescriptionText.visibility = View.VISIBLE
                contentBinding!!.monitorTimeText.visibility = View.VISIBLE
                contentBinding!!.usageTimeText.visibility = View.VISIBLE
                contentBinding!!.usageTimePercent.visibility = View.VISIBLE
                contentBinding!!.colorDescription.visibility = View.VISIBLE
            }
        }
    }

    private fun showRangePager() {
        // Exactly one pager is visible. Any type other than DAILY shows the weekly pager.
        if (selectedRangeType == ChartRangeType.DAILY) {
            contentBinding!!.monitorChartDailyViewpager.visibility = View.VISIBLE
            contentBinding!!.monitorChartWeeklyViewpager.visibility = View.GONE
        } else {
            contentBinding!!.monitorChartWeeklyViewpager.visibility = View.VISIBLE
            contentBinding!!.monitorChartDailyViewpager.visibility = View.GONE
        }
    }


    /**
     * Called from the flow collectors and the selection callbacks, so it requires a live view.
     */
    fun refreshChartAndList() {
        (binding!!.dateSelector as ChartDateRangeSelector).setDate(selectedDate)

        // The weekly pager is updated on every refresh, whichever range is shown.
        weeklyPagerController.update()

        // While the daily list is too short for the daily index, the screen stays in its loading
        // state. For example, index 3 needs at least 4 entries.
        if (chartData.dailyMonitorTimes.size <= getRangeIndex(ChartRangeType.DAILY)) {
            setProgressVisible(true)
            return
        }

        // The totals are Long and are narrowed to Int before formatting.
        val monitorTimeForTheDay: Long = when (selectedRangeType) {
            ChartRangeType.DAILY -> chartData.dailyMonitorTimes[getRangeIndex(selectedRangeType)]
            ChartRangeType.WEEKLY -> chartData.weeklyMonitorTimes[getRangeIndex(selectedRangeType)]
        }

        contentBinding!!.apply {
            val totalTime = monitorTimeForTheDay.toInt()
            // The visible text and the accessibility text are built separately from the same total
            // and the same string id.
            monitorTimeText.text =
                ForestUtils.formatSpannableWithArg(
                    context,
                    totalTime,
                    contentDescriptionResId
                )
            monitorTimeText.contentDescription = getString(
                contentDescriptionResId,
                ForestUtils.formatTimerDuration(activity, totalTime)
            )
            usageTimeDescriptionText.text = getString(subtitleResId)
        }

        val totalScreenTime: Long = when (selectedRangeType) {
            ChartRangeType.DAILY -> chartData.dailyScreenTimes[getRangeIndex(selectedRangeType)]
            ChartRangeType.WEEKLY -> chartData.weeklyScreenTimes[getRangeIndex(selectedRangeType)]
        }

        contentBinding!!.apply {
            usageTimeText.setTimeUsage(totalScreenTime.toInt())
            val screenPer =
                if (monitorTimeForTheDay.toInt() > 0) (totalScreenTime.toInt().toLong() * 100 / monitorTimeForTheDay.toInt()) else 0L
            usageTimePercent.text = resources?.getString(R.string.widget_setting_transparency_text, screenPer)
        }
        // Content is revealed only after all totals have been filled in.
        setProgressVisible(false)

        // A null entry for the current index throws at the !!.
        val appUsageData = when (selectedRangeType) {
            ChartRangeType.DAILY -> chartData.dailyAppData[getRangeIndex(selectedRangeType)]
            ChartRangeType.WEEKLY -> chartData.weeklyAppData[getRangeIndex(selectedRangeType)]
        }!!
        // An empty list hides both the list container and its divider.
        if (appUsageData.isEmpty()) {
            contentBinding!!.monitorApplicationListContainer.visibility = View.GONE
            contentBinding!!.applicationListDivider.visibility = View.GONE
        } else {
            contentBinding!!.monitorApplicationListContainer.visibility = View.VISIBLE
            contentBinding!!.applicationListDivider.visibility = View.VISIBLE
        }


        monitorAppListAdapter.apply {
            // A size change resets the whole list. An equal size goes through DiffUtil for
            // item-level updates.
            if (items.size != appUsageData.size) {
                items.clear()
                items.addAll(appUsageData)
                notifyDataSetChanged()
            } else {
                // The diff is computed while items still holds the old rows. Only then are the
                // items replaced and the updates dispatched, so the order of these steps matters.
                DiffUtil.calculateDiff(
                    ScheduleDiffCallback(2).also { callback ->
                        callback.oldData = items
                        // The new rows are copied, so later changes to the source list do not
                        // alter the diff input.
                        callback.newData = ArrayList(appUsageData)
                    }
                ).also {
                    items.clear()
                    items.addAll(appUsageData)
                    it.dispatchUpdatesTo(this)
                }
            }
        }
    }


    companion object {
        /**
         * Keys shared by onSaveInstanceState and the restore in onCreateView, which also reads
         * them from intent extras.
         */
        const val SELECTTED_TAB_KEY = "selected_tab_key"
        const val SELECTTED_TIME_KEY = "selected_time_key"
    }
}
