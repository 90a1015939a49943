package app.usage.calc

import android.app.usage.UsageEvents
import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.AppUsageModel
import com.samsung.android.forest.domain.model.usage.CategoryUsageModel
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import stats.ScreenTimeAggregator

/**
 * Replays a device's usage events in time order and collects the screen time, notifications,
 * app openings and unlocks that fall inside the collection ranges.
 *
 * An app is on screen from the first of its activities being resumed until the last of them is
 * paused or stopped, or until the screen goes off or the device shuts down. Events outside a
 * range only keep the state up to date (which apps are on screen), so an app already open when a
 * range starts is counted from the range start, and one still open at its end up to the end.
 * Only the packages of [pkgSet] are counted; the system's screen and keyguard events drive the
 * device state.
 */
class UsageEventProcessor(val pkgSet: PkgSet) {
    /** What was collected so far; [UsageCalculatorStorage.enabled] is true inside a range. */
    val storage = UsageCalculatorStorage()

    /** Per package: the on-screen state and the spans collected. */
    val timelines = HashMap<String, AppTimeline>()

    /** Per package: the instance ids of its resumed activities. */
    private val resumedActivities = HashMap<String, MutableSet<Int>>()

    private fun categoryOf(pkgName: String): PkgCategoryType = pkgSet.getCategory(pkgName) ?: PkgCategoryType.UNDEFINED

    fun onUsageEvent(event: UsageEventModel) {
        val time = event.eventTime
        val pkgName = event.pkgName
        when (event.eventType) {
            UsageEvents.Event.ACTIVITY_RESUMED -> if (pkgSet.contains(pkgName)) {
                val timeline = timelines.getOrPut(pkgName) { AppTimeline(pkgName) }
                resumedActivities.getOrPut(pkgName) { HashSet() }.add(event.instanceId)
                if (timeline.startTime == null) {
                    timeline.startTime = time
                    storage.addLaunch(pkgName, categoryOf(pkgName), time)
                }
                timeline.lastTime = time
            }

            UsageEvents.Event.ACTIVITY_PAUSED, UsageEvents.Event.ACTIVITY_STOPPED -> {
                val timeline = timelines[pkgName] ?: return
                val resumed = resumedActivities[pkgName]
                resumed?.remove(event.instanceId)
                timeline.lastTime = time
                if (resumed.isNullOrEmpty()) close(timeline, time)
            }

            UsageEvents.Event.NOTIFICATION_INTERRUPTION -> if (pkgSet.contains(pkgName)) {
                storage.addNotification(pkgName, categoryOf(pkgName), time)
            }

            UsageEvents.Event.KEYGUARD_HIDDEN -> storage.addUnlock(time)

            UsageEvents.Event.SCREEN_NON_INTERACTIVE, UsageEvents.Event.DEVICE_SHUTDOWN -> closeAll { time }

            // A start-up without a shutdown before it: the open apps end at their last event.
            UsageEvents.Event.DEVICE_STARTUP -> closeAll { it.lastTime ?: time }
        }
    }

    /** A collection range begins: apps on screen are counted from [start] on. */
    fun startRange(start: Moment) {
        storage.enabled = true
        timelines.values.forEach { if (it.startTime != null) it.startTime = start }
    }

    /** The collection range ends at [end]: the apps on screen are counted up to it. */
    fun endRange(end: Moment) {
        timelines.values.forEach { timeline ->
            val start = timeline.startTime ?: return@forEach
            if (start < end) {
                storage.addRange(timeline.pkgName, categoryOf(timeline.pkgName), start, end)
                timeline.ranges.add(TimeSpan(start, end))
            }
        }
        storage.enabled = false
    }

    private fun close(timeline: AppTimeline, end: Moment) {
        val start = timeline.startTime ?: return
        if (storage.enabled && start < end) {
            storage.addRange(timeline.pkgName, categoryOf(timeline.pkgName), start, end)
            timeline.ranges.add(TimeSpan(start, end))
        }
        timeline.startTime = null
        timeline.endTime = end
    }

    private inline fun closeAll(end: (AppTimeline) -> Moment) {
        timelines.values.forEach { close(it, end(it)) }
        resumedActivities.clear()
    }

    /**
     * The collected usage. Device and category screen time count time covered by several apps
     * once (split screen); [calculationRanges] are the ranges asked for.
     */
    fun toDeviceUsage(calculationRanges: List<TimeSpan>, aggregator: ScreenTimeAggregator): DeviceUsageModel {
        val screenRanges = aggregator.mergeOverlappingRanges(storage.screenTimes)
        val appUsages = storage.appUsages.mapValues { (pkgName, app) ->
            val ranges = aggregator.mergeOverlappingRanges(app.screenTimes)
            AppUsageModel(
                pkgName,
                aggregator.sumDurations(ranges).toInt(),
                app.notifications.size,
                app.launches.size,
                ranges,
                app.notifications.toList(),
                app.launches.toList(),
            )
        }
        val categoryUsages = storage.categoryUsages.mapValues { (categoryType, category) ->
            val ranges = aggregator.mergeOverlappingRanges(category.screenTimes)
            CategoryUsageModel(
                categoryType,
                aggregator.sumDurations(ranges).toInt(),
                category.notifications.size,
                category.launches.size,
                ranges,
                category.notifications.toList(),
                category.launches.toList(),
            )
        }
        return DeviceUsageModel(
            targetPkgSet = pkgSet,
            calculationRanges = calculationRanges,
            screenRanges = screenRanges,
            notifications = storage.notifications.toList(),
            unlocks = storage.unlocks.toList(),
            screenTime = aggregator.sumDurations(screenRanges).toInt(),
            notiCount = storage.notifications.size,
            unlockCount = storage.unlocks.size,
            appUsageMap = appUsages,
            categoryUsageMap = categoryUsages,
        )
    }
}
