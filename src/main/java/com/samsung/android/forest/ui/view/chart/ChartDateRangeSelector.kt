/*
 * A chart header that shows the selected day or week as text, with a button that toggles daily and
 * weekly ranges, or, in category mode, apps and categories. A caller picks the mode with initRange
 * or initCategoryRange, which store the range, refresh both texts and wrap the callback. Each
 * click goes through toggleMode, which flips the state first and then reports the range type and
 * category flag. Assigning date reformats the label through updateRangeText.
 */
package com.samsung.android.forest.ui.view.chart

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.apptimer2.UsageHelper
import app.dashboard.main.DashboardSettingsListener
import app.datetime.DateHelper
import app.datetime.Moment
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.view.UpToLargeButton
import com.samsung.android.forest.ui.view.UpToLargeTextView
import java.util.Formatter
import java.util.Locale

class ChartDateRangeSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UsageHelper
    /**
     * Starts at the current moment, and each assignment reformats the label.
     */
    var date: Moment = DateHelper.now(null)
        set(value) {
            field = value
            updateRangeText()
        }
    /**
     * When true, the button toggles categoryShown and leaves rangeType unchanged.
     */
    private var categoryMode = false
    private var categoryShown = false
    private var rangeType = ChartRangeType.DAILY

    /**
     * Null until an init method runs, so clicks before that change state without reporting it.
     */
    private var onRangeChanged: ((ChartRangeType, Boolean) -> Unit)? = null

    fun initCategoryRange(
        initChartRangeType: ChartRangeType,
        showCategory: Boolean,
        callback: DashboardSettingsListener?
    ) {
        setChartRangeType(initChartRangeType)
        categoryMode = true
        setCategory(showCategory)
        onRangeChanged = { type, category -> callback?.onRangeChanged(type, category) }
    }

    fun initRange(initChartRangeType: ChartRangeType, callback: ((ChartRangeType) -> Unit)?) {
        setChartRangeType(initChartRangeType)
        categoryMode = false
        // The category flag is dropped, and only the range type reaches the caller.
        onRangeChanged = { type, _ -> callback?.invoke(type) }
    }

    private fun setCategory(value: Boolean) {
        categoryShown = value
        updateButtonText()
    }

    private fun setChartRangeType(rangeType: ChartRangeType) {
        this.rangeType = rangeType
        updateRangeText()
        updateButtonText()
    }

    fun updateRangeText() {
        val str: String
        // The weekly label spans the date's whole week, from its start at 00:00 to its end at
        // 23:59, whether or not the week is the current one.
        if (this.rangeType == ChartRangeType.WEEKLY) {
            val start = this.date.startOfWeek().withTime(0, 0)
            str = DateHelper.formatRange(context, start, this.date.endOfWeek().withTime(23, 59))
        } else if (this.date.isSameDay(DateHelper.startOfToday())) {
            str =
                context.resources.getString(R.string.chart_date_range_selector_today)
        } else {
            // Today's midnight is taken in the date's own zone. Then yearDiff is 0 when the date
            // and today share a year, which picks FORMAT_NO_YEAR; any other year adds the year to
            // the label.
            val startTime: Long = DateHelper.now(this.date.zoneId).withTime(0, 0)
                .getEpochMillisInstant()
            val dateMoment = DateHelper.toLocalDate(this.date.getEpochMillisInstant())
            val range = DateHelper.toLocalDate(startTime).until(dateMoment)
            val yearDiff: Long = range.end.year - range.start.year
            // Start and end are the same instant, so a single day is formatted with an abbreviated
            // weekday.
            str = DateUtils.formatDateRange(
                context,
                Formatter(Locale.getDefault()),
                this.date.getEpochMillisInstant(),
                this.date.getEpochMillisInstant(),
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or (if (yearDiff == 0L) DateUtils.FORMAT_NO_YEAR else DateUtils.FORMAT_SHOW_YEAR),
                this.date.zoneId
            )
                .toString()
        }
        (this.binding.target as UpToLargeTextView).text =
            str
    }

    fun updateButtonText() {
        // The button names the option a click switches to: categories shown gives the apps label,
        // and daily gives the weekly label.
        if (this.categoryMode) {
            if (this.categoryShown) {
                (this.binding.state as UpToLargeButton).setText(R.string.summary_view_type_apps)
            } else {
                (this.binding.state as UpToLargeButton).setText(R.string.summary_view_type_category)
            }
        } else if (this.rangeType == ChartRangeType.DAILY) {
            (this.binding.state as UpToLargeButton).setText(R.string.app_detail_text_weekly)
        } else {
            (this.binding.state as UpToLargeButton).setText(R.string.app_detail_text_daily)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The state is changed before the callback runs, so the callback receives the new values.
         * In range mode, categoryShown keeps whatever it last was.
         */
        fun toggleMode(rangeDate: ChartDateRangeSelector) {
            when {
                rangeDate.categoryMode -> {
                    rangeDate.setCategory(!rangeDate.categoryShown)
                }
                rangeDate.rangeType == ChartRangeType.DAILY -> {
                    rangeDate.setChartRangeType(ChartRangeType.WEEKLY)
                }
                else -> {
                    rangeDate.setChartRangeType(ChartRangeType.DAILY)
                }
            }
            rangeDate.onRangeChanged?.invoke(rangeDate.rangeType, rangeDate.categoryShown)
        }
    }

    init {
        // The layout is inflated unattached and then added, so it becomes a single child of this
        // view.
        val layout = LayoutInflater.from(context).inflate(R.layout.chart_date_range_selector, this, false)
        addView(layout)
        // Tracks the view id reported when a required child is missing
        var missingId = R.id.selected_day_text
        val selectedDayText: UpToLargeTextView? = layout.findViewById(missingId)
        var button: UpToLargeButton? = null
        // The button is looked up only when the text exists, so missingId ends as the id of the
        // first child not found.
        if (selectedDayText != null) {
            missingId = R.id.selector_button
            button = layout.findViewById(missingId)
        }
        if (selectedDayText == null || button == null) {
            val resourceName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // updateRangeText and updateButtonText read the text view and the button back through this
        // holder.
        this.binding = UsageHelper(7, selectedDayText, button)
        rangeType = ChartRangeType.DAILY
        button.setOnClickListener { toggleMode(this) }
    }
}

/** The range button of the selector's holder (UsageHelper kind 7: target = text, model = button). */
private val UsageHelper.state: Any? get() = model

private fun Moment.getEpochMillisInstant(): Long = toEpochMillisInstant()

/** The day (its start, in the default zone) of [epochMillis]. */
private fun DateHelper.toLocalDate(epochMillis: Long): Moment = Moment(epochMillis, null).startOfDay()

/**
 * The year is widened to Long so that the yearDiff subtraction is done in Long.
 */
private val Moment.year: Long get() = getYear2().toLong()
