/*
 * Shows the volume monitor screen: a header with a date and range selector above a scrollable body
 * with daily and weekly chart pagers, listening totals, the average in decibels, a loud or OK
 * status badge and a Bluetooth settings tip that appears only when supported. onCreateView binds
 * the views, restores the selected date and range from saved state or the activity's intent
 * extras, and wraps everything in a ResponsivePaddingScrollView. onViewCreated then starts three
 * observer coroutines. Changes from the header or the weekly chart go through onDateSelected or
 * onRangeSelected, which update selectedDate and rangeType and then redraw from chartData in
 * bindChartData. Both bindings exist only between onCreateView and onDestroyView.
 */
package ui.monitor

import android.os.Bundle
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import app.binding.ChartDescriptionBinding
import app.binding.VolumeMonitorBinding
import app.chart.VolumeMonitorViewModel
import ui.monitor.MonitorHeaderBinding
import ui.monitor.ChartPagerAdapter as WeeklyChartAdapter
import app.listener.RequestDateDataListener
import app.datetime.Moment
import app.bridge.AppBridge
import app.category2.ForestUtils
import app.forest.queries.BaseLicenseActivity
import app.logging2.Logger2
import app.logging2.LogHelper.debugTagged as debugPropertyTagged
import app.logging2.LogHelper.debugTagged
import app.pager.ChartPagerHelper
import app.text.applyBoldStyle
import app.timer.ui.VolumeMonitorViewData
import ui.monitor.MonitorViews
import app.weeklyreport.ChartPagerAdapter
import kotlinx.coroutines.launch
import span.ActionSpan

import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.domain.type.VolumeSupportType
import com.samsung.android.forest.ui.data.chart.ChartResult
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector

class VolumeMonitorFragment : Fragment() {
    /**
     * Header binding; it is null before onCreateView and after onDestroyView, and every `!!` use
     * assumes the view exists.
     */
    var binding: MonitorHeaderBinding? = null
    var layoutBinding: VolumeMonitorBinding? = null
    lateinit var viewModel: VolumeMonitorViewModel
    lateinit var dailyPagerHelper: ChartPagerHelper
    lateinit var weeklyChartViewPager: ChartPagerHelper
    lateinit var dailyAdapter: ChartPagerAdapter
    lateinit var weeklyAdapter: WeeklyChartAdapter
    private val tag = VolumeMonitorFragment::class.java.simpleName
    /**
     * Both dates are captured when the fragment is constructed. todayDate is never reassigned, so
     * all day and week offsets are measured from that moment, not from the current clock.
     */
    var selectedDate = Moment.utils.now(null)
    val todayDate = Moment.utils.now(null)
    var rangeType = ChartRangeType.DAILY
    var chartData = VolumeMonitorViewData()
    /**
     * Handed to the weekly adapter in onCreateView.
     */
    val stateCallback = RequestDateDataListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        debugTagged(tag, "onCreate")
        if (activity == null) return
        super.onCreate(savedInstanceState)
        val owner = requireActivity()
        // The view model is scoped to the activity's store, so it is shared with other fragments
        // of the same activity and survives configuration changes.
        viewModel = ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, owner.defaultViewModelCreationExtras)[VolumeMonitorViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        debugTagged(tag, "onCreateView" + if (savedInstanceState != null) " (onRestoreInstanceState)" else "")
        binding = MonitorHeaderBinding.inflate(inflater, container)
        val view = inflater.inflate(R.layout.fragment_volume_monitor, container, false)
        // Every listed child view must be present in the inflated layout
        fun findRequired(id: Int): View = MonitorViews.findViewByIdRecursive(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bluetoothTip = findRequired(R.id.bluetooth_tip) as TextView
        val bluetoothTipContainer = findRequired(R.id.bluetooth_tip_container) as LinearLayout
        findRequired(R.id.color_description) as LinearLayout
        findRequired(R.id.data_info_layout) as LinearLayout
        val divider = findRequired(R.id.divider) as ImageView
        val emptyView = findRequired(R.id.empty_view)
        val listeningTimeColorDescription = ChartDescriptionBinding.bind(findRequired(R.id.listening_time_color_description))
        val loudTimeLayout = findRequired(R.id.loud_time) as HMLayout
        val loudTimeColorDescription = ChartDescriptionBinding.bind(findRequired(R.id.loud_time_color_description))
        findRequired(R.id.loud_time_description_text) as TextView
        val resultText = findRequired(R.id.result_text) as UpToLargeTextView
        findRequired(R.id.rounded_container) as RoundedCornerConstraintLayout
        val totalTimeText = findRequired(R.id.total_time) as TextView
        val averageText = findRequired(R.id.volume_monitor_average_textView) as UpToLargeTextView
        findRequired(R.id.volume_monitor_chart) as FrameLayout
        val dailyViewPager = findRequired(R.id.volume_monitor_chart_daily_viewpager) as ViewPager2
        val weeklyViewPager = findRequired(R.id.volume_monitor_chart_weekly_viewpager) as ViewPager2
        val comparedLayout = findRequired(R.id.volume_monitor_compared_layout) as ConstraintLayout
        val comparedText = findRequired(R.id.volume_monitor_compared_textView) as UpToLargeTextView
        findRequired(R.id.volume_monitor_compared_title_textView) as UpToLargeTextView
        findRequired(R.id.volume_monitor_contents_layout) as ConstraintLayout
        val detailLayout = findRequired(R.id.volume_monitor_detail_layout) as LinearLayout
        val root = view as ConstraintLayout
        val nodataLayout = findRequired(R.id.volume_monitor_nodata_layout) as LinearLayout
        findRequired(R.id.volume_monitor_nodata_textView) as UpToLargeTextView
        // The body binding is assembled by hand from the looked-up views. It must exist before the
        // pager helpers are built and before updateRangeVisibility runs, because both dereference
        // it.
        layoutBinding = VolumeMonitorBinding(root, bluetoothTip, bluetoothTipContainer, divider, emptyView, listeningTimeColorDescription, loudTimeLayout, loudTimeColorDescription, resultText, totalTimeText, averageText, dailyViewPager, weeklyViewPager, comparedLayout, comparedText, detailLayout, nodataLayout)
        dailyAdapter = ChartPagerAdapter(this, 2)
        weeklyAdapter = WeeklyChartAdapter(this, stateCallback)
        val scrollView = ResponsivePaddingScrollView(requireContext())
        ResponsivePaddingScrollView.addHeader(scrollView, binding!!.rootLayout as LinearLayout)
        scrollView.setContent(layoutBinding!!.root)
        // Saved state takes priority over the launch extras, so a recreated fragment keeps the
        // user's last date and tab instead of the original arguments.
        val argumentBundle = savedInstanceState ?: activity?.intent?.extras
        argumentBundle?.let { bundle ->
            val epochMillis = bundle.getLong("selected_time_key", Moment.utils.now(null).toEpochMillisInstant())
            var selectedDate = Moment.utils.fromEpochMillis(epochMillis)
            // The restored date is clamped to the last 28 days. A future date becomes today, and a
            // date 40 days back becomes today minus 27. Any other date is kept as it is.
            selectedDate = if (selectedDate.until(todayDate).days() < 0) {
                todayDate
            } else if (selectedDate.until(todayDate).days() > 27) {
                todayDate.plusDays2(-27)
            } else {
                selectedDate
            }
            this.selectedDate = selectedDate
            // With no stored tab, the value 24 is passed to getTypeByValue.
            rangeType = ChartRangeType.getTypeByValue(bundle.getInt("selected_tab_key", 24))
        } ?: debugPropertyTagged(tag, "bundle is null")
        // The helpers are created only after the restore step, so both pagers start on the
        // restored date.
        dailyPagerHelper = ChartPagerHelper(layoutBinding!!.deprecatedViewpagerDaily, dailyAdapter, selectedDate)
        weeklyChartViewPager = ChartPagerHelper(layoutBinding!!.weeklyViewPager, weeklyAdapter, selectedDate)
        updateRangeVisibility()
        val listeningDescription = layoutBinding!!.listeningTimeColorDescription
        listeningDescription.colorBar.setColorFilter(resources.getColor(R.color.comfort_care_badge_background_color, requireContext().theme))
        listeningDescription.descriptionText.text = getString(R.string.volume_monitor_listening_time)
        val loudDescription = layoutBinding!!.loudTimeColorDescription
        // The loud-time legend bar gets a top-to-bottom gradient between the two status colors,
        // with a corner radius of 16 pixels.
        loudDescription.colorBar.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(resources.getColor(R.color.dw_status_bad_gradation_color, requireContext().theme), resources.getColor(R.color.dw_status_bad_color, requireContext().theme))).apply { cornerRadius = 16.0F }
        loudDescription.descriptionText.text = getString(R.string.volume_monitor_home_loud_time_description)
        // The settings tip is shown only when the view model reports EarSafetyStage2 support.
        // Otherwise the container keeps its layout-defined visibility.
        if (viewModel.isSupported(VolumeSupportType.EarSafetyStage2)) {
            layoutBinding!!.deprecatedBluetoothTipContainer.visibility = View.VISIBLE
            val tipText = resources.getString(R.string.volume_monitor_bluetooth_settings_tip, getString(R.string.volume_monitor_bluetooth_settings))
            val spannable = SpannableString(tipText)
            // The spans cover the place where the settings label appears inside the formatted tip.
            // Each span runs from start to start plus the label's length.
            val start = tipText.indexOf(getString(R.string.volume_monitor_bluetooth_settings))
            spannable.setSpan(ActionSpan(1, this), start, start + getString(R.string.volume_monitor_bluetooth_settings).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(UnderlineSpan(), start, start + getString(R.string.volume_monitor_bluetooth_settings).length, 0)
            spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.dw_app_primary_dark_text_color, context?.theme)), start, start + getString(R.string.volume_monitor_bluetooth_settings).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.applyBoldStyle(start, start + getString(R.string.volume_monitor_bluetooth_settings).length, 4)
            layoutBinding!!.deprecatedBluetoothTip.text = spannable
            // The movement method lets clickable spans in the text receive taps.
            layoutBinding!!.deprecatedBluetoothTip.movementMethod = LinkMovementMethod.getInstance()
        }
        Logger2.debug(tag, "initTabLayout")
        (binding!!.descriptionText as TextView).text = getString(R.string.volume_monitor_header_description)
        (binding!!.dateSelector as ChartDateRangeSelector).setDate(selectedDate)
        (binding!!.dateSelector as ChartDateRangeSelector).initRange(rangeType) { type -> onRangeSelected(type) }
        (activity as BaseLicenseActivity?)?.setRootScrollView(scrollView.rootScrollView)
        // The fragment's root view is the scroll view that wraps the header and body, not the
        // inflated layout.
        return scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the bindings releases the destroyed views. bindChartData and
        // updateRangeVisibility must not run after this point, because their `!!` would throw.
        binding = null
        layoutBinding = null
    }

    override fun onResume() {
        debugTagged(tag, "onResume")
        super.onResume()
        // The view model refreshes each time the fragment returns to the foreground.
        viewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys match the ones read in onCreateView, so the selection survives recreation in
        // both directions.
        outState.putLong("selected_time_key", selectedDate.toEpochMillisInstant())
        outState.putInt("selected_tab_key", rangeType.value)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        debugTagged(tag, "onViewCreated")
        // The bottom insets (navigation bar) become padding under the content.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(519).bottom)
            insets
        }
        // The three observers run in the view lifecycle's scope, so they are cancelled when the
        // view is destroyed and start again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { ChartPagerObserver(this@VolumeMonitorFragment, 0).invokeSuspend() }
        viewLifecycleOwner.lifecycleScope.launch { ChartPagerObserver(this@VolumeMonitorFragment, 1).invokeSuspend() }
        viewLifecycleOwner.lifecycleScope.launch { ChartPagerObserver(this@VolumeMonitorFragment, 2).invokeSuspend() }
    }

    /** The daily chart pager (= [dailyPagerHelper]). */
    val dailyChartViewPager: ChartPagerHelper
        get() = dailyPagerHelper

    /** A day picked on the weekly chart becomes the selected date on both pagers. */
    fun onDateSelected(date: Moment) {
        // Both pagers are moved before the rebind, because bindChartData refreshes the weekly
        // pager and reads selectedDate.
        selectedDate = date
        dailyPagerHelper.setSelectedDate(date)
        weeklyChartViewPager.setSelectedDate(date)
        bindChartData()
    }

    /** The header switched between the daily and the weekly range. */
    fun onRangeSelected(type: ChartRangeType) {
        // rangeType must be set before updateRangeVisibility, which decides which pager to show
        // from it.
        rangeType = type
        updateRangeVisibility()
        bindChartData()
    }

    // Days from the selected date to today, kept within 0..27
    fun getDayIndex(): Int = selectedDate.until(todayDate).days().toInt().let { if (it > 27) 27 else it }.let { if (it < 0) 0 else it }

    fun updateRangeVisibility() {
        layoutBinding!!.apply {
            if (rangeType == ChartRangeType.DAILY) {
                deprecatedViewpagerDaily.visibility = View.VISIBLE
                weeklyViewPager.visibility = View.GONE
                // In the daily range, the loud legend is hidden only when hourly loud time is
                // unsupported. When it is supported, the legend keeps whatever visibility it
                // already had.
                if (!viewModel.isSupported(VolumeSupportType.HourlyLoudListeningTime)) loudTimeColorDescription.root.visibility = View.GONE
            } else {
                weeklyViewPager.visibility = View.VISIBLE
                deprecatedViewpagerDaily.visibility = View.GONE
                // The weekly range always shows the loud legend.
                loudTimeColorDescription.root.visibility = View.VISIBLE
            }
        }
    }

    fun bindChartData() {
        (binding!!.dateSelector as ChartDateRangeSelector).setDate(selectedDate)
        weeklyChartViewPager.refresh()
        // Daily values are looked up by getDayIndex, so index 0 is today's entry.
        val totalTime = chartData.dailyTotalTimes[getDayIndex()].toInt()
        val loudTime = chartData.dailyLoudTimes[getDayIndex()].toInt()
        layoutBinding!!.apply {
            // A zero total means no listening that day. The no-data view replaces the details, and
            // the status badge and total are hidden.
            if (totalTime == 0) {
                deprecatedStatusLayout.visibility = View.GONE
                deprecatedTotalTime.visibility = View.GONE
                detailLayout.visibility = View.GONE
                nodataLayout.visibility = View.VISIBLE
            } else {
                val decibels = chartData.dailyAverages[getDayIndex()].toInt()
                // The stored total is multiplied by 1000 before formatting, so 90 becomes 90000.
                // The product is converted to Int, which holds only totals up to 2,147,483.
                val totalTimeText = ForestUtils.formatSpannableWithArg(context, (totalTime * 1000L).toInt(), R.string.volume_monitor_out_of_total_time)
                deprecatedTotalTime.text = totalTimeText
                deprecatedTotalTime.contentDescription = context?.getString(R.string.volume_monitor_out_of_total_time, ForestUtils.formatTimerDuration(context, (totalTime * 1000L).toInt()))
                averageText.text = context?.getString(R.string.volume_monitor_db_string, decibels)
                deprecatedTotalTime.visibility = View.VISIBLE
                detailLayout.visibility = View.VISIBLE
                nodataLayout.visibility = View.GONE
                // Calendar weeks between the selected date and today pick the weekly entry, so a
                // date in the previous calendar week gives week 1.
                val weekIndex = selectedDate.until(todayDate).weeks().toInt()
                // weekday is shifted down by one to index the week's icons, so weekday 1 reads
                // icons[0].
                val dayOfWeek = selectedDate.weekday - 1
                val chartResult = chartData.weeklyBarEntries[weekIndex].icons[dayOfWeek]
                // A FAIL result for that day shows the loud label on the bad-status color. Any
                // other result shows the OK label on the badge color.
                if (chartResult == ChartResult.FAIL) {
                    deprecatedStatusLayout.setText(R.string.volume_monitor_home_loud)
                    deprecatedStatusLayout.background.colorFilter = PorterDuffColorFilter(requireContext().getColor(R.color.dw_status_bad_gradation_color), PorterDuff.Mode.SRC)
                    deprecatedStatusLayout.visibility = View.VISIBLE
                } else if (totalTime != 0) {
                    deprecatedStatusLayout.setText(R.string.volume_monitor_home_ok)
                    deprecatedStatusLayout.background.colorFilter = PorterDuffColorFilter(requireContext().getColor(R.color.comfort_care_badge_background_color), PorterDuff.Mode.SRC)
                    deprecatedStatusLayout.visibility = View.VISIBLE
                } else {
                    deprecatedStatusLayout.visibility = View.GONE
                }
                val comparedText = StringBuilder()
                // The comparison is shown only when today is selected. A positive difference gets
                // a leading '+', so 3 shows as '+' followed by the formatted 3 dB. Zero and
                // negative values get no '+'.
                if (selectedDate.isSameDay(todayDate)) {
                    if (chartData.compared > 0) comparedText.append('+')
                    comparedText.append(context?.getString(R.string.volume_monitor_db_string, chartData.compared))
                    statusTextView.text = comparedText
                    deprecatedStatusTextView.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                } else {
                    deprecatedStatusTextView.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            }
            // The loud time is set in both branches, so a day with no data still updates this view
            // from dailyLoudTimes.
            loudTimeLayout.setTimeUsage((loudTime * 1000L).toInt())
        }
    }
}
