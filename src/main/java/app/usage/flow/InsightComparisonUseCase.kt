/*
 * Decides whether to show a usage insight by taking the heaviest app or category from the latest
 * daily usage and comparing it with the same packages one week earlier. compareInsight drives the
 * flow. It first checks that stored events reach back a week, then picks the candidate and drops
 * it if isSuggestedUsage finds it already covered. Finally it builds a past-usage threshold and
 * requires the candidate to exceed it by 20%. Every flow is read once through first(), so each
 * call works on a snapshot.
 */
package app.usage.flow

import app.datetime.Moment
import app.datetime.TimeSpan
import app.usage.flow.PastUsageThreshold
import app.pkg.usecase.PkgLabelUseCase
import repository.UsageEventRepository
import app.timer.GetAppTimerListUseCase
import app.util2.SharedState
import com.samsung.android.forest.domain.model.usage.AppUsage
import com.samsung.android.forest.domain.model.usage.CategoryUsage
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.getSubUsages
import kotlinx.coroutines.flow.first

class InsightComparisonUseCase(
    private val dailyUsageSource: Provider,
    private val rangeProvider: UsageStore,
    private val pkgLabelRepository: PkgLabelUseCase,
    private val usageEventRepository: UsageEventRepository,
    private val suggestionRepository: SharedState,
    private val appTimerRepository: GetAppTimerListUseCase
) {
    /**
     * Timers take precedence: when any exist, only timer coverage decides and the current
     * suggestion is never read. A sub-usage that is neither an app nor a category always yields
     * false.
     */
    suspend fun isSuggestedUsage(usage: SubUsage) : Boolean {
        // when app timers exist, check whether one of them already covers the usage
        val timers = appTimerRepository.getAppTimerList().first()
        if (timers.isNotEmpty()) {
            when (usage) {
                is AppUsage -> {
                    return timers.any { it.appTimer.pkgs.contains(usage.pkgName) }
                }
                is CategoryUsage -> {
                    return timers.any { it.appTimer.categories.contains(usage.categoryType) }
                }
                else -> {
                    return false
                }
            }
        }
        else {
            // otherwise compare against the current suggestion
            val suggestion = suggestionRepository.observeChanges().first()
            when (usage) {
                is AppUsage -> {
                    // A null suggestion, or one without an app, yields null, which never equals
                    // the package name, so the result is false.
                    return suggestion?.app?.name == usage.pkgName
                }
                is CategoryUsage -> {
                    return suggestion?.category?.name == usage.categoryType.key
                }
                else -> {
                    return false
                }
            }
        }
    }


    suspend fun compareInsight(isCategory: Boolean): InsightComparisonResult {
        val tpd= dailyUsageSource.dailyUsageFlow().first()
        val startOfWeek = Moment.withTime(tpd.date.plusWeeks(-1), 0, 0)

        // usage data has to reach back at least one week
        val startTime = usageEventRepository.getUsageStartTime().first()
        // For example, with a date of the 10th, startOfWeek is the 3rd at 00:00; if stored events
        // only begin on the 4th, the week cannot be compared.
        if (startTime > startOfWeek.toEpochMillisInstant()) {
            return InsightComparisonResult.Disable
        }

        val usages = tpd.getSubUsages(isCategory)
        // above 1 hr
        var filtered = usages.filter { it.screenTime >= 3600000L }
        if (isCategory) {
            filtered = filtered.filter { (it as CategoryUsage).categoryType.isCategoryFixed() }
        }
        // On ties the first maximum in list order is kept, and an empty filtered list disables the
        // insight.
        val pickedUsage = filtered.maxByOrNull { it.screenTime } ?: return InsightComparisonResult.Disable

        if (isSuggestedUsage(pickedUsage)) return InsightComparisonResult.Disable

        val startingTime = startOfWeek

        // length of the latest calculation range of the daily usage
        val defaultComparisonRange  = tpd.calculationRanges.last().millisBetween()

        val pastWeekDate = startingTime

        // The cast throws ClassCastException if the store emits a different model type.
        val pastDailyUsage = rangeProvider.usageFlowForMySerial(pastWeekDate).first() as DailyDeviceUsageModel
        val assoc = PastUsageThreshold(pastDailyUsage)

        val pkgListToCheckAgainst  = if (isCategory) {
            tpd.targetPkgSet.getPkgNamesByCategory((pickedUsage as CategoryUsage).categoryType)
        } else {
            listOf((pickedUsage as AppUsage).pkgName)
        }

        // The past window starts at startOfWeek and has the same length as today's range, so a
        // 14-hour range gives 00:00 to 14:00 one week earlier.
        val innerRange = TimeSpan(startingTime, startingTime.plusMillis(defaultComparisonRange))
        assoc.apply {
            setPackages(pkgListToCheckAgainst)
            ranges = listOf(innerRange)
            extraLabel = null
            baseline = null
        }

        val perPartitionThresholds = assoc.computeThreshold()

        // disable unless the usage is at least 20% above the threshold
        if (pickedUsage.screenTime < perPartitionThresholds * 1.2) {
            return InsightComparisonResult.Disable
        }

        return if (isCategory) {
            InsightComparisonResult.CategoryType((pickedUsage as CategoryUsage).categoryType)
        } else {
            val labelData = pkgLabelRepository.getPkgLabelForMyDevice((pickedUsage as AppUsage).pkgName)
            InsightComparisonResult.PkgLabel(labelData)
        }
    }
}
