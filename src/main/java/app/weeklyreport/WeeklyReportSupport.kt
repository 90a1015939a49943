package app.weeklyreport

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.WeeklyReportBinding
import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel

/** The data of one peak-time page: the day's hours by usage level, for the device or a category. */
typealias ChartData = WeeklyPeakTimeModel

/**
 * One section of the weekly report body: [viewFactory] builds its content, shown in a card titled
 * [titleRes]; [id] is the key the report updates it by. [onInflate] runs on the card once built.
 */
data class Section(
    val id: Int,
    val viewFactory: (Context) -> ViewGroup,
    val titleRes: Int,
    val visibility: Int = View.VISIBLE,
    val onInflate: ((View) -> Unit)? = null,
)

/** Whole weeks in this span. */
internal fun TimeSpan.toWeeks(): Long = weeksBetween()

/** The calendar year of this moment. */
internal val Moment.year2: Int
    get() = getYear2()

/** Epoch milliseconds of this moment. */
internal fun Moment.toEpochMilli(): Long = toEpochMillisInstant()

/** The container the report's sections are added to. */
internal val WeeklyReportBinding.detailViewsContainer: LinearLayout
    get() = dynamicViewsContainer

/** The monitor list row's views under the names the report's app list binds them by. */
internal val ui.monitor.RowViewHolder.title: android.widget.TextView
    get() = titleView
internal val ui.monitor.RowViewHolder.icon: android.widget.ImageView
    get() = iconView
internal val ui.monitor.RowViewHolder.value: android.widget.TextView
    get() = valueView
