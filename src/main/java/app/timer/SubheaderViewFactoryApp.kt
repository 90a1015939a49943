package app.timer

import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.getAllPkgsFrom
import com.samsung.android.forest.domain.model.goal.GoalModel
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel

/**
 * Two-argument suspend transforms used in flow combines (the decompiled R8 group
 * SubheaderViewFactory.java, out of the build, did the same against scrambled runtime helpers);
 * [caseIndex] picks the body, [arity] and the completion of the decompiled form are not needed:
 * 0 (timers, pkgs): the packages of the suspended timers; 1 (pkgs, excluded): pkgs without the
 * excluded ones; 2 (daily usages, goals) and 3 (weekly usage, goals): each day's goal against its
 * screen time; 4 (zone id, moment): the moment in that zone; other (pkgs, span): the pair.
 */
class SubheaderViewFactory(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val caseIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
        0 -> {
            val pkgSet = second as PkgSet
            (first as List<AppTimerGroupModel>).filter { it.appTimer.isSuspended }
                .flatMap { it.getAllPkgsFrom(pkgSet) }
                .toSet()
        }
        1 -> {
            val excluded = second as ExcludedPkgsModel
            (first as PkgSet).filter { it.pkgName !in excluded.pkgNames }
        }
        2 -> {
            val days = (first as List<DailyDeviceUsageModel>).sortedBy { it.date.epochMillis }
            // The goal in force at the start is the latest one on or before the earliest day;
            // days are then walked by date.
            goalUsages(days, second as List<GoalModel>, days.first().date)
        }
        3 -> {
            val weekly = first as WeeklyDeviceUsageModel
            // The goal in force at the start is the latest one on or before the week's first day;
            // days are walked in the order the weekly model keeps them.
            goalUsages(weekly.dailyDeviceUsages, second as List<GoalModel>, weekly.dailyDeviceUsages.first().date)
        }
        4 -> Moment((second as Moment).epochMillis, first as String)
        else -> (first as PkgSet) to (second as TimeSpan)
    }

    /**
     * One entry per day: the goal set on that day, else the one carried from the day before
     * (starting with the latest goal on or before [anchor]); Int.MIN_VALUE when no goal applies.
     */
    private fun goalUsages(days: List<DailyDeviceUsageModel>, goals: List<GoalModel>, anchor: Moment): List<GoalUsageModel> {
        val byDate = LinkedHashMap<Moment, GoalModel>()
        goals.forEach { byDate[it.date] = it }
        var current: GoalModel? = goals.filter { it.date.isBeforeOrEqual(anchor) }.maxByOrNull { it.date.epochMillis }
        return days.map { day ->
            byDate[day.date]?.let { current = it }
            GoalUsageModel(day.date, current?.targetTime ?: Int.MIN_VALUE.toLong(), day.screenTime.toLong())
        }
    }
}
