package app.goal

import android.app.usage.UsageEvents
import app.datetime.Moment
import app.pkg.usecase.VisiblePkgFlowUseCase
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import kotlinx.coroutines.flow.first
import repository.GoalRepository
import repository.UsageEventRepository
import kotlin.random.Random

/**
 * The test menu's dummy usage for the goal calendar (ProxyDispatcher type 24): a day's screen time
 * stored as this device's usage of one of its visible apps, from the start of the day.
 */
class UsageDataHelper(
    private val usageEventRepository: UsageEventRepository,
    private val visiblePkgs: VisiblePkgFlowUseCase,
) {
    /** Nothing is stored when the device shows no app. */
    suspend fun addUsage(day: Moment, screenTime: Long) {
        val pkgName = visiblePkgs.visiblePkgsForMyDevice().first().getPkgNames().randomOrNull() ?: return
        usageEventRepository.insertUsageEvents(DeviceSerial.MY_SERIAL, listOf(
            UsageEventModel(day, -1, UsageEvents.Event.ACTIVITY_RESUMED, pkgName),
            UsageEventModel(day.plusMillis(screenTime), -1, UsageEvents.Event.ACTIVITY_PAUSED, pkgName),
        ))
    }
}

/** The test menu's dummy goals (ProxyDispatcher type 24): a goal set on a day, as the goal dialog sets one. */
class GoalRecordWriter(private val goalRepository: GoalRepository) {
    /** A goal of 1 minute to 24 hours, in whole minutes. */
    suspend fun addRecord(day: Moment) {
        goalRepository.setGoal(day, Random.nextLong(1, 24 * 60) * 60_000L)
    }
}
