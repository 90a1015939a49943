/*
 * Shows four weeks of goal usage in a calendar. onViewCreated builds the 7-column grid, the
 * weekday header and the date-range text, creates the adapter, and launches the collector chain
 * that pushes view-model usage into the adapter. The selected day survives recreation:
 * onSaveInstanceState saves the adapter's selectedDateMillis, and it is reapplied after the
 * adapter is built. calendarAdapter is lateinit and is assigned only in onViewCreated, so the
 * updaters and onSaveInstanceState need the view to have been created first. Portrait or large
 * screens inflate the compact layout; otherwise the landscape layout is used and the range text
 * goes to the activity title.
 */
package app.goal.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goal.GoalUsageViewModel
import app.datetime.Moment
import app.goal.calendar.CalendarHost
import app.ui.click.isLargeScreen
import app.utils.AppUtils
import app.weeklyreport.ComponentActivityBase
import com.samsung.android.feature.SemCscFeature
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout
import java.time.format.TextStyle
import kotlinx.coroutines.launch

internal class GoalFragment : ComponentActivityBase(1) {
    /**
     * Day restored from saved state; when set, it replaces the default selection of today once the
     * adapter exists.
     */
    var selectedDay: Long? = null
    var goalUsage: GoalUsageModel? = null
    lateinit var calendarAdapter: GoalCalendarAdapter
    var fragmentLayout: RoundedCornerConstraintLayout? = null
        private set
    var chartLayout: RoundedCornerConstraintLayout? = null
        private set
    var calendarView: RecyclerView? = null
        private set
    var calendarHeader: ConstraintLayout? = null
        private set
    var calendarRangeText: TextView? = null
        private set
    var dateText: TextView? = null
        private set
    var dialog: MostUsedAppsView? = null

    val viewModel: GoalUsageViewModel by viewModels()
    private val layoutChangeListener = CalendarLayoutChangeListener(0, this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is missing, so a bundle without it gives 0
            // rather than null.
            selectedDay = bundle.getLong("selectedDay")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(
            if (isCompactLayout()) R.layout.fragment_goal
            else R.layout.fragment_goal_land, group, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addOnLayoutChangeListener call in onViewCreated, so the listener is not
        // left on a view being torn down.
        calendarView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is closed on pause and the reference dropped, so it does not stay shown while
        // the fragment is paused.
        dialog?.dismiss()
        dialog = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putLong("selectedDay", calendarAdapter.selectedDateMillis)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        fragmentLayout = view.findViewById(R.id.goal_fragment_layout)
        chartLayout = view.findViewById(R.id.goal_chart_layout)
        calendarView = view.findViewById(R.id.goal_calendar)
        view.findViewById<LinearLayout>(R.id.goal_chart_color_inform_layout)
        calendarHeader = view.findViewById(R.id.goal_calendar_date_header)
        calendarRangeText = view.findViewById(R.id.goal_calendar_range_text_view)
        dateText = view.findViewById(R.id.goal_date_text)
        view.findViewById<Guideline>(R.id.goal_guideline)

        val resources = resources
        // Width of seven cells plus both side margins. For example, a 16 px margin and a 40 px
        // cell give 32 + 280 = 312 px, or 624 px in landscape.
        val calendarWidth = resources.getDimensionPixelOffset(R.dimen.goal_calendar_margin_horizontal) * 2 +
            resources.getDimensionPixelOffset(R.dimen.goal_calendar_item_size) * 7
        // The landscape layout is twice as wide as the calendar.
        fragmentLayout?.minWidth = if (!isCompactLayout()) calendarWidth * 2 else calendarWidth

        val weekDayNames = AppUtils.getDayOfWeekNames(TextStyle.NARROW_STANDALONE)
        val fullWeekNames = AppUtils.getDayOfWeekNames(TextStyle.FULL)
        val weekdayColors = weekdayColors()
        var idx = 0
        // Header children are matched to day names by position. The header must therefore hold
        // only TextView children, and no more of them than the name lists hold.
        calendarHeader?.let { header ->
            for (i in 0 until header.childCount) {
                val child = header.getChildAt(i) as TextView
                child.text = weekDayNames[idx]
                child.setTextColor(child.context.getColor(weekdayColors[idx]))
                child.contentDescription = fullWeekNames[idx]
                idx++
            }
        }

        // The range runs from 27 days before now through now, which is 28 days or four weeks.
        Moment.now(null)
            .let { now -> Moment.utils.formatRange(requireContext(), now.plusDays2(-27), now) }
            .also { rangeText ->
                if (isCompactLayout()) {
                    calendarRangeText?.text = rangeText
                } else {
                    activity?.title = rangeText
                }
            }

        // One column per weekday. Item animations are turned off so the diff updates dispatched by
        // GoalCalendarUpdater apply without animation.
        calendarView?.layoutManager = GridLayoutManager(context, 7)
        calendarView?.itemAnimator = null
        // The adapter starts with an empty list, the start of today selected and no selected
        // position. GoalCalendarUpdater later fills the items and picks the position that matches
        // selectedDateMillis.
        calendarAdapter = GoalCalendarAdapter().apply {
            items = ArrayList()
            selectedDateMillis = Moment
                .startOfToday()
                .toEpochMillisInstant()
            selectedPosition = -1
            this.weekdayColors = emptyList()
            host = CalendarHost(11, this@GoalFragment)
            this.weekdayColors = GoalFragment.weekdayColors()
        }

        // Applied after the adapter defaults, so a restored day takes priority over today.
        selectedDay?.let { calendarAdapter.selectedDateMillis = it }
        calendarView?.adapter = calendarAdapter
        calendarView?.addOnLayoutChangeListener(layoutChangeListener)
        chartLayout?.corners?.setCornerMask(if (isCompactLayout()) 12 else 0)
        dateText?.visibility = View.VISIBLE

        // Launched in the view lifecycle scope, so the whole collector chain is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.let { scope ->
            scope.launch {
                GoalDataCollector(this@GoalFragment, 1).invokeSuspend()
            }
        }
    }

    fun isCompactLayout(): Boolean {
        val configuration = requireContext().resources.configuration
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. requireContext throws if the
        // fragment is not attached.
        return configuration.orientation == 1 || isLargeScreen(requireContext())
    }

    companion object {
        // Each character of the CSC value stands for one day of the week; 'R' marks a holiday colour.
        fun weekdayColors(): List<Int> {
            // A missing or empty value, or any exception while reading it, falls back to the
            // built-in default pattern.
            val weeklyColors = try {
                SemCscFeature.getInstance().getString(
                    "CscFeature_Calendar_SetColorOfDays"
                ).takeIf { !it.isNullOrEmpty() } ?: "XXXXXBR"
            } catch (e: Exception) {
                "".takeIf { !it.isNullOrEmpty() } ?: "XXXXXBR"
            }

            // day.value - 1 turns the 1-based day value into a string index; for example, 7 reads
            // the seventh character, at index 6. The pattern must be at least as long as the
            // largest day value.
            return AppUtils.getAllDaysOfWeek().map { day ->
                if (weeklyColors[day.value - 1] == 'R') R.color.dw_schedule_holiday_text_color
                else R.color.dw_data_cal_weekday_text_color
            }
        }
    }
}
