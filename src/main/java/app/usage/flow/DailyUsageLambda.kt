/*
 * Computes one day's usage model when invoked, serving as the loader that WeekUsageLambda hands to
 * the daily cache: it reads the first usage value for one range and package set, converts it and
 * logs the result.
 */
package app.usage.flow

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import app.datetime.Moment
import app.datetime.TimeSpan
import kotlinx.coroutines.flow.first
import app.logging2.LogHelper

class DailyUsageLambda(
    private val store: UsageStore,
    private val date: Moment,
    private val range: TimeSpan,
    private val packages: PkgSet,
    private val index: Int
) : suspend () -> DailyDeviceUsageModel {

    override suspend fun invoke(): DailyDeviceUsageModel {
        val converter = store.dailyUsageConverter
        // Midnight of date is the day key that the converter receives.
        val day = Moment.withTime(date, 0, 0)
        val usage = store.getUsageIntervalsUseCase
            .getUsage(listOf(range), packages, index)
            .first()
        val model = converter.toDailyUsage(day, usage)
        LogHelper.log("GetDailyUsageDataUseCase", model.toString())
        return model
    }
}
