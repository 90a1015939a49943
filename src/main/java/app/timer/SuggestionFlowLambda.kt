/*
 * Turns the daily usage models from a combined flow into one emitted value per call. Any caseIndex
 * other than 0 emits weekly usage for the Moment in argument. Case 0 finds the most used package
 * and category in the PkgSet argument, skipping excluded packages and the undefined category. It
 * emits their weekly totals divided by 7 as an AppTimerSuggestionModel. The excluded packages come
 * from the holder reached through source.
 */
package app.timer

import app.datetime.Moment
import app.image.loader.UsageAggregator
import app.logging2.LogHelper
import repository.ExcludedPackagesProvider
import app.usecase.AppTimerUseCaseHolder
import app.util2.SharedState
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.apptimer.TopUsageInfo
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class SuggestionFlowLambda(
    private val caseIndex: Int,
    private val source: Any,
    private val argument: Any,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        args: Array<DailyDeviceUsageModel>,
    ) {
        val dailyList = args.toList()

        // Only case 0 builds a suggestion; every other caseIndex logs the weekly usage and stops
        // after emitting it.
        if (caseIndex != 0) {
            val weeklyDate = argument as Moment
            val weeklyUsage = UsageAggregator.buildWeeklyUsage(dailyList, weeklyDate)
            LogHelper.infoTagged(
                "GetWeeklyUsageData",
                weeklyUsage.toString()
            )
            collector.emit(weeklyUsage)
            return
        }

        val timerList = argument as PkgSet
        val viewModel = (source as SharedState).extra as AppTimerUseCaseHolder
        // first() suspends until the excluded-packages flow emits once and ignores any later
        // values.
        val excludedResult = (viewModel.excludedPackagesProvider as ExcludedPackagesProvider)
            .getExcludedPackages()
            .first()
        val excludedList = excludedResult as ExcludedPkgsModel

        // Each package in the timer set gets its screen time summed over the given days, counting
        // 0 for a day without it. Excluded packages are then dropped and the largest total wins.
        // The result is null when no package remains.
        val app = timerList.pkgNames.associateWith { pkgName ->
            dailyList.fold(0) { total, daily ->
                total + (daily.appUsageMap[pkgName]?.let { app ->
                    app.screenTime
                } ?: 0)
            }
        }.filter { entry ->
            entry.key !in excludedList.pkgNames
        }.maxByOrNull { entry ->
            entry.value
        }

        // Categories are summed the same way, with each day's map looked up by the entry itself
        // and the total keyed by its key. The undefined category is dropped before the largest
        // total is picked.
        val category = timerList.categories.associate { usage ->
            val categoryInfo = usage.key
            categoryInfo to dailyList.fold(0) { sum, daily ->
                sum + (daily.categoryUsageMap[usage]?.let { category ->
                    category.screenTime
                } ?: 0)
            }
        }.filter { entry ->
            entry.key != PkgCategoryType.UNDEFINED.key
        }.maxByOrNull { entry ->
            entry.value
        }

        // Daily averages over the week
        val weeklySuggestion = AppTimerSuggestionModel(
            app?.let { app2 -> TopUsageInfo(app2.key, (app.value / 7).toInt()) },
            category?.let { category2 -> TopUsageInfo(category.key, (category.value / 7).toInt()) },
        )
        // Both totals were divided by 7 whatever the number of days in args, dropping the
        // remainder, so 3505 became 500. A missing top app or category stays null in the model.
        collector.emit(weeklySuggestion)
    }
}
