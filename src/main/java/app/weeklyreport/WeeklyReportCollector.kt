/*
 * Handles a value passed to invoke, with kind choosing the handler. Kind 0 stores a newly selected
 * date and launches three data loads for the week before it. Kind 1 turns per-day goal usage into
 * bar chart pages that share one average line. Kind 2 binds sleep balancing data into the second
 * subheader card. Any other kind launches the fragment's report tasks on the given scope. All
 * handlers work on the owner's view model and views, and each one finishes synchronously inside
 * invokeSuspend.
 */
package app.weeklyreport

import androidx.lifecycle.viewModelScope
import app.chart2.FragmentData
import app.weeklyreport.ArityLambda
import app.datetime.DateHelper
import app.datetime.Moment
import repository.TorneTixFeatureRepository
import app.logging2.LogHelper
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyBalancingTimeModel
import com.samsung.android.forest.domain.type.GoalResultType
import com.samsung.android.forest.ui.data.chart.ChartBarEntry
import com.samsung.android.forest.ui.data.chart.ChartResult
import com.samsung.android.forest.ui.data.chart.MarkerUsageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * kind selects which emitted value this collector handles. emittedValue holds the value given to
 * create.
 */
class WeeklyReportCollector(val owner: WeeklyReportFragment, continuation: Continuation<Any?>?, val kind: Int) :
    ArityLambda(2, continuation), (Any?, Continuation<Any?>) -> Any? {

    var emittedValue: Any? = null

    /**
     * Each emission gets a fresh collector that carries the value as emittedValue. This instance's
     * emittedValue is left unchanged.
     */
    override fun create(value: Any?, continuation: Continuation<Any?>): ArityLambda {
        val collector = WeeklyReportCollector(this.owner, continuation, this.kind)
        collector.emittedValue = value
        return collector
    }

    /**
     * The result of invokeSuspend is dropped, so callers always get Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as WeeklyReportCollector).invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val date = this.emittedValue as Moment
                // Re-emitting the same day does nothing, so repeated dates do not restart the
                // loads.
                if (!owner.viewModel.selectedDate.isSameDay(date)) {
                    owner.viewModel.selectedDate = date
                    val viewModel = owner.viewModel
                    // Every load targets the week before the selected date.
                    val currentDate = date.plusWeeks(-1)
                    // The loading flag is true only when that week is the week before today and
                    // the view model has already loaded once.
                    viewModel.loadingSource.value =
                        DateHelper.startOfToday().plusWeeks(-1).isSameWeek(currentDate) && viewModel.loaded
                    // FragmentData kinds 1, 0 and 2 are launched as separate coroutines, so
                    // nothing fixes the order in which they finish.
                    viewModel.viewModelScope.launch(block = FragmentData(viewModel, currentDate, null, 1))
                    viewModel.viewModelScope.launch(block = FragmentData(viewModel, currentDate, null, 0))
                    val viewModel2 = owner.viewModel
                    viewModel2.viewModelScope.launch(block = FragmentData(viewModel2, date.plusWeeks(-1), null, 2))
                }
            }
            1 -> {
                val weekDataList = this.emittedValue as List<GoalUsageModel>
                // An empty list leaves the chart adapter untouched.
                if (!(weekDataList.isEmpty())) {
                    owner.viewModel
                    val today = DateHelper.startOfToday()
                    // The number of pages is 3 when today is the last day of its week and 4
                    // otherwise.
                    var weekCount = 3
                    if (!today.isEndOfWeekDay()) {
                        weekCount = 4
                    }
                    val items = Array(weekCount) { ChartBarEntry() }
                    // Drops the current week and sorts newest first, so index 0 is the most recent
                    // day before this week.
                    val sortedList = weekDataList.filter { !it.date.isSameWeek(today) }.sortedByDescending { it.date.toEpochMillisInstant() }

                    val dailyTotals = LongArray(7)
                    val dailyCounts = LongArray(7)

                    // Page i covers the seven days at indices i*7 to i*7+6 of the sorted list.
                    for (i in 0 until weekCount) {
                        var totalScreenTime = 0L
                        var validDaysCount = 0

                        // The index 6-j turns the newest-first order into chart order. For page 0,
                        // j=0 reads index 6, the oldest day, and j=6 reads index 0, the newest.
                        for (j in 0 until 7) {
                            val usage: GoalUsageModel? = sortedList.getOrNull(i * 7 + 6 - j)

                            // A day past the end of the list becomes a zero bar with NO_GOAL and
                            // today's date.
                            val screenTimeData = usage?.screenTime ?: 0L
                            val goalResultData = usage?.goalResult ?: GoalResultType.NO_GOAL
                            val date = usage?.date ?: today

                            // 빈 날이 아닌경우에만 count 증가
                            if (screenTimeData != 0L) {
                                // Only days with non-zero screen time count toward the weekly and
                                // per-slot averages.
                                validDaysCount++
                                dailyCounts[j] += 1L
                            }
                            dailyTotals[j] += screenTimeData

                            // 차트 데이터 추가
                            items[i].first.add(
                                BarEntry(j.toFloat(), screenTimeData.toFloat(), MarkerUsageData(date, screenTimeData))
                            )

                            // 목표 달성 여부 결정
                            val colorResult = when (goalResultData) {
                                // Only SUCCESS and FAIL get a colored result, and every other goal
                                // result maps to NONE.
                                GoalResultType.SUCCESS -> ChartResult.SUCCESS
                                GoalResultType.FAIL -> ChartResult.FAIL
                                else -> ChartResult.NONE
                            }
                            // icons에 colorResult 추가
                            items[i].icons.add(colorResult)

                            // The weekly total feeds the average below. For example, 3 non-zero
                            // days summing 9000 give a limit of 9000/3 = 3000, while zero days are
                            // ignored.
                            totalScreenTime += screenTimeData.toInt().toLong()

                            // 일주일 평균 사용시간 저장
                            if (j == 6) {
                                // totalScreenTime : 일주일 총 사용시간, validDaysCount : 기록이 존재하는 셀의 개수
                                items[i].limit = if (totalScreenTime > 0.0f && validDaysCount > 0) (totalScreenTime / validDaysCount).toFloat() else 0.0f
                            }
                        }
                    }

                    // 평균값 float 배열 계산
                    val averages = FloatArray(7) { idx ->
                        if (dailyCounts[idx] > 0L) {
                            (dailyTotals[idx].toFloat() / dailyCounts[idx])
                        } else 0.0f
                    }

                    // 라인 데이터 설정
                    for (i in 0 until weekCount) {
                        // Every page gets the same seven-point line. Each point is that weekday
                        // slot's average over the pages where it was non-zero, so 100 and 300
                        // across two weeks give 200.
                        val line = items[i].line
                        val lineEntries = ArrayList<Entry>(7)
                        for (k in 0 until 7) {
                            lineEntries.add(Entry(k.toFloat(), averages[k]))
                        }
                        line.addAll(lineEntries)
                    }

                    // 차트 어댑터에 반영
                    owner.screenTimeChartAdapter.setItems(items.toList())
                }
            }
            2 -> {
                // A null value leaves the card as it is.
                val data = this.emittedValue as WeeklyBalancingTimeModel?
                if (data != null) {
                    // Entry 1 pairs the card layout with its content view. A missing entry, or a
                    // content view that is not a WeeklyBalancingView, skips binding.
                    val views = owner.subheaderViews[1]
                    if (views != null) {
                        val cardView = views.first as android.widget.LinearLayout
                        val balancingView = views.second as? WeeklyBalancingView
                        if (balancingView != null) {
                            val feature: TorneTixFeatureRepository = owner.viewModel.sleepRepository
                            // Sleep data is shown only when both support checks pass and the
                            // profile is not restricted.
                            val isFeatureAvailable = feature.isFeatureSupported() &&
                                    feature.isFeatureDeviceSupported() &&
                                    !owner.viewModel.isRestrictedProfile()
                            if (isFeatureAvailable) {
                                cardView.visibility = android.view.View.VISIBLE
                                balancingView.bindSleepData(data)
                            } else {
                                LogHelper.debugTagged(owner.logTag, "Not Support sleep for sleep feature or managed profile")
                                // Unsupported setups get the whole card removed from the layout,
                                // not just left empty.
                                cardView.visibility = android.view.View.GONE
                            }
                        }
                    }
                }
            }
            else -> {
                // emittedValue is a CoroutineScope here. WeeklyReportTask kinds 5 to 10, 12 and 13
                // start concurrently, and kind 11 is not among them.
                val scope = this.emittedValue as CoroutineScope
                scope.launch(block = WeeklyReportTask(owner, null, 5))
                scope.launch(block = WeeklyReportTask(owner, null, 6))
                scope.launch(block = WeeklyReportTask(owner, null, 7))
                scope.launch(block = WeeklyReportTask(owner, null, 8))
                scope.launch(block = WeeklyReportTask(owner, null, 9))
                scope.launch(block = WeeklyReportTask(owner, null, 10))
                scope.launch(block = WeeklyReportTask(owner, null, 12))
                scope.launch(block = WeeklyReportTask(owner, null, 13))
            }
        }
        // Every kind returns Unit, because each handler only has side effects.
        return Unit
    }
}
