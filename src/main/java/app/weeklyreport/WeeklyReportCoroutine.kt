/*
 * Pushes weekly report data into a WeeklyReportFragment's views through invoke overloads, each
 * chosen by argument type. One applies paging state to the date tabs and moves the chart to the
 * prior week. Another forwards non-empty lists of unusual device usage. The main one takes a
 * weekly usage model and does four things: it writes the date header with a week number, refreshes
 * most-used apps and screen time, builds peak-time pages and fills the comfort section. Handlers
 * dereference the fragment's binding with !!, so it must be non-null when they run.
 */
package app.weeklyreport

import android.text.format.DateUtils
import android.view.View
import app.chart2.AppUsageChartViewModel
import app.datetime.Moment
import app.logging2.LogHelper
import app.weeklyreport.PeakTimePagerHelper
import app.timer.ui.PagedState
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.usage.WeeklyCategoryUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.data.chart.HorizontalChartBarEntry
import kotlinx.coroutines.flow.first
import java.util.ArrayList
import java.util.Calendar

internal class WeeklyReportCoroutine(private val receiver: WeeklyReportFragment) {
    operator suspend fun invoke(pagedState: PagedState) {
        receiver.apply {
            val dt = binding!!.dateTab
            dt.applyUiState(pagedState)
            dateTabView?.applyUiState(pagedState)
            // The chart shows the reported week: the week before the selected date.
            weeklyChartViewPager.selectWeek(viewModel.selectedMoment.plusWeeks(-1))
        }
    }

    suspend operator fun invoke(faultyDeviceUsageList: @JvmSuppressWildcards List<WeeklyDeviceUsageModel>) {
        // An empty list never reaches updateUnusualPattern, so whatever that section already shows
        // stays as it is.
        if (faultyDeviceUsageList.isNotEmpty()) {
            receiver.run {
                updateUnusualPattern(faultyDeviceUsageList)
            }
        }
    }

    suspend operator fun invoke(weeklyDeviceUsage: WeeklyDeviceUsageModel?) {
        // A null model returns before any view is touched, leaving the existing content in place.
        val weeklyUsageModel = weeklyDeviceUsage ?: return
        receiver.let {
            val context = it.context
            val defaultDate = WeeklyReportFragment.defaultDate

            // Whole weeks between the model's first day and the default date, reused below for the
            // comfort section's position.
            val weeks = weeklyUsageModel.firstDayOfWeek.until(defaultDate).toWeeks().toInt()
            val today = Moment.startOfToday()
            // One week further back than the offset: with weeks = 2, this is today minus 3 weeks.
            val currentWeek = today.plusWeeks(-1 - weeks)
            val startOfWeek = Moment.withTime(currentWeek.startOfWeek(), 0, 0)
            val endOfWeek = Moment.withTime(currentWeek.endOfWeek(), 23, 59)
            // The year is shown only when the week starts in one year and ends in the next.
            val flags = if (startOfWeek.year2 == endOfWeek.year2) {
                DateUtils.FORMAT_NO_YEAR
            } else {
                DateUtils.FORMAT_SHOW_YEAR
            }
            val textDate = it.binding!!.dateTitle
            val resources = it.resources
            // week number of the reported week; minimal days in the first week follow the first day of week
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MILLISECOND, 0)
            // Steps back 7 × (weeks + 1) days into the same week as currentWeek, so weeks = 2
            // moves 21 days back.
            calendar.add(Calendar.DATE, (weeks + 1) * -7)
            val firstDayOfWeek = calendar.firstDayOfWeek
            calendar.minimalDaysInFirstWeek = when (firstDayOfWeek) {
                Calendar.MONDAY -> 4
                Calendar.SATURDAY -> 2
                else -> 3
            }
            textDate.text = resources.getString(
                R.string.weekly_report_header_date,
                DateUtils.formatDateTime(context, startOfWeek.toEpochMillisInstant(), flags),
                DateUtils.formatDateTime(context, endOfWeek.toEpochMillisInstant(), flags),
                calendar.get(Calendar.WEEK_OF_YEAR)
            )

            it.updateMostUsedApps(weeklyUsageModel)

            it.updateScreenTime(weeklyUsageModel)

            // Slot 3 holds the peak-time section; the pair's first element is the container whose
            // visibility is toggled.
            it.subheaderViews[3]?.let { peakTime ->
                val container = peakTime.first
                if (!it.viewModel.isRestrictedProfile()) {

                    container.visibility = View.VISIBLE
                    val weeklyChartViewModel = it.viewModel
                    val context = weeklyChartViewModel.context

                    // usageBucket must return 0 to 4, since its result indexes these five colors.
                    val barColors =
                        listOf(
                            R.color.weekly_report_pick_time_chart_color_0,
                            R.color.weekly_report_pick_time_chart_color_1,
                            R.color.weekly_report_pick_time_chart_color_2,
                            R.color.weekly_report_pick_time_chart_color_3,
                            R.color.weekly_report_pick_time_chart_color_4
                        )
                            .map { color -> context.resources.getColor(color, context.theme) }

                    val peakTimeModels = ArrayList<WeeklyPeakTimeModel>()

                    val pickTimeArray = ArrayList<Int>()

                    // Records one chart page; the list passed as hourlyScreenTimes actually holds
                    // color ints, one per hour.
                    fun bar(categoryType: PkgCategoryType, hourlyScreenTimes: ArrayList<Int>, peakTime: Int) {
                        peakTimeModels.add(
                            WeeklyPeakTimeModel(
                                categoryType,
                                peakTime,
                                hourlyScreenTimes
                            )
                        )
                    }
                    // Per hour-of-day totals summed across the seven days, shared by fillBars and
                    // the peak searches, so it must be reset between bars.
                    val weeklyHourlyArray = IntArray(24)

                    fun fillBars(pickTimeArray: MutableList<Int>, hours: Iterable<Int>) {
                        // index is the hour within a day, so each day must supply at most 24
                        // values to stay inside weeklyHourlyArray.
                        for ((index, screenTime) in hours.withIndex()) {
                            val usageLevel =
                                AppUsageChartViewModel.usageBucket(screenTime)
                            pickTimeArray.add(barColors[usageLevel])

                            weeklyHourlyArray[index] += screenTime
                        }
                    }

                    fun ArrayList<Int>.addDailyUsages(
                        hours: Iterable<Int>
                    ) {
                        fillBars(this, hours)
                    }
                    fun ArrayList<Int>.addCategoryUsages(
                        category: WeeklyCategoryUsageModel,
                    ) {
                        // Same day order as the device loop below, last stored day first.
                        for (i in 0..6) {
                            val dailyDeviceUsage = category.dailyCategoryUsages.getOrNull(6 - i)
                            addDailyUsages(
                                dailyDeviceUsage?.hourlyScreenTime
                                    ?: emptyList()
                            )
                        }
                    }

                    // getOrNull(6 - i) walks the days from last to first; a missing day adds no
                    // colors, so later days move up in the list.
                    for (i in 0..6) {
                        val dailyDeviceUsage = weeklyUsageModel.dailyDeviceUsages.getOrNull(6 - i)
                        pickTimeArray.addDailyUsages(
                            dailyDeviceUsage?.hourlyScreenTime ?: emptyList()
                        )
                    }

                    // hour with the highest total screen time, the first one on ties
                    bar(
                        PkgCategoryType.NOT_RESTORED,
                        pickTimeArray,
                        weeklyHourlyArray.withIndex().maxByOrNull { hour -> hour.value }?.index ?: 0
                    )

                    // Up to two categories with at least 60 * 1000 of screen time, largest first,
                    // each get a page after the device-wide one, giving at most three pages.
                    weeklyUsageModel.categoryUsageMap.values
                        .filter { categoryUsage ->
                            categoryUsage.screenTime >= 60 * 1000
                        }
                        .sortedWith(
                            compareByDescending { categoryUsage -> categoryUsage.screenTime }
                        )
                        .take(2)
                        .forEach { categoryUsage ->
                            val pickTimeArray = ArrayList<Int>()

                            // Cleared first so this category's peak hour is not mixed with device
                            // totals or the previous category.
                            weeklyHourlyArray.fill(0)
                            pickTimeArray.addCategoryUsages(categoryUsage)

                            bar(
                                categoryUsage.categoryType,
                                pickTimeArray,
                                weeklyHourlyArray.withIndex().maxByOrNull { hour -> hour.value }?.index ?: 0
                            )
                        }

                    // Stored on the fragment before the pager setup, which reads it back as
                    // modelList.
                    it.peakTimeModels = peakTimeModels
                    // Shows page 0, the device-wide bar.
                    it.updatePeakTimeChart(
                        0, peakTimeModels
                    )
                    val modelList = it.peakTimeModels
                    it.peakTimePagerLink = PeakTimePagerHelper(it.peakTimeViewPager, it.peakTimeChartAdapter)
                    val wvp = it.peakTimeChartAdapter
                    // Old page fragments are dropped before the entries are replaced and the
                    // adapter is notified.
                    wvp.fragments.clear()

                    // Each entry carries the model's color list and its peak hour as a float.
                    wvp.entries =
                        ArrayList(modelList.mapIndexed { _, indexedValue ->
                            HorizontalChartBarEntry(
                                indexedValue.hourlyScreenTimes, indexedValue.peakUsageTime.toFloat()
                            )
                        })
                    wvp.notifyDataSetChanged()
                } else {
                    LogHelper.debugTagged(it.logTag, "Not Support PeakTime for managed profile")
                    container.visibility = View.GONE
                }
            }
            // Slot 5 holds the comfort section; its second element must be a WeekMonitorView for
            // anything here to change.
            it.subheaderViews[5]?.let { comfortMode ->
                val container = comfortMode.first
                // If the slot's view is not a TorneTixView, the section is left as it is.
                val torneTix = comfortMode.second as? WeekMonitorView ?: return@let
                if (it.viewModel.isRestrictedProfile()) {
                    LogHelper.debugTagged(
                        it.logTag, "Not Support comport care for managed profile"
                    )
                    container.visibility = View.GONE
                } else {
                    container.visibility = View.VISIBLE
                    // Uses the same week offset as weeks above, computed again from the model's
                    // first day.
                    torneTix.loadMonitors(
                        position = weeklyUsageModel.firstDayOfWeek.until(defaultDate).toWeeks().toInt(),
                        fragment = it
                    )
                }
            }
        }
    }
}
