/*
 * Reads app usage events from UsageStatsManager for a time window and keeps only the event types
 * in a shared, lazily built allowed set. queryUsageEvents also keeps only events from allowed
 * packages. It turns any Throwable into a failed Result and logs the outcome. getFirstEventTime
 * applies only the type filter and stops at the first match. toUsageEventModel copies an event's
 * timestamp, instance id, type and package into a model.
 */
package usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.datetime.Moment
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import initializers.AllowedEventTypesInit
import app.pkgdata.ReflectionHelper
import result.Result

class UsageEventFwDataSource(
    context: Context,
    val reflectionUsageEvents: ReflectionHelper
) : UsageEventDataSource {
    val usageStatsManager = context.getSystemService(UsageStatsManager::class.java)

    override fun queryUsageEvents(
        begin: Long,
        end: Long,
        allowedPackages: Set<String>
    ): Result<List<UsageEvents.Event>> {
        val events = mutableListOf<UsageEvents.Event>()
        // An empty or reversed window (begin >= end) returns an empty success without querying the
        // system.
        if (begin >= end) return Result.success(events)
        // Catching Throwable turns both the deliberate OutOfMemoryError below and any error from
        // queryEvents into a failed Result.
        val queried: Result<*> = try {
            // Refuse to query when less than 5% of the heap is left.
            if (!(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
                        < Runtime.getRuntime().maxMemory() * 0.95)
            ) {
                // Example: with a max heap of 512 MB the limit is 486.4 MB, so 490 MB in use
                // throws here before any events are read.
                throw OutOfMemoryError("has not enough memory while getUsageEvents")
            }
            val usageEvents = usageStatsManager.queryEvents(begin, end)
            val collected = if (usageEvents != null) {
                while (usageEvents.hasNextEvent()) {
                    // A fresh Event is made on each pass because accepted events stay in the list;
                    // reusing one object would overwrite them.
                    val event = UsageEvents.Event()
                    usageEvents.getNextEvent(event)
                    if (allowedEventTypes.contains(event.eventType) &&
                        allowedPackages.contains(event.packageName)
                    ) {
                        events.add(event)
                    }
                }
                Unit
            } else {
                // A null cursor still ends as a success with an empty list, not as a failure.
                null
            }
            Result.success(collected)
        } catch (e: Throwable) {
            Result.failureOf<Unit?>(e)
        }
        // On failure, any events already collected are discarded and only the error is returned.
        val ex = queried.ex
        if (ex != null) {
            LogHelper.errorTagged(TAG, "getUsageEvents failed - [$begin~$end], caused: ${ex.message}")
            return Result.failureOf(ex)
        }
        LogHelper.debugTagged(TAG, "[$begin ~ $end] event size=${events.size}")
        return Result.success(events)
    }

    override fun getFirstEventTime(begin: Long, end: Long): Long? {
        if (begin >= end) return null
        val usageEvents = usageStatsManager.queryEvents(begin, end) ?: return null
        // One Event is reused here because only the timestamp of the first match is read.
        val event = UsageEvents.Event()
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (allowedEventTypes.contains(event.eventType)) return event.timeStamp
        }
        return null
    }

    override fun toUsageEventModel(event: UsageEvents.Event): UsageEventModel =
        UsageEventModel(Moment(event.timeStamp), event.instanceId, event.eventType, event.packageName)

    companion object {
        private const val TAG = "UsageEventFwDataSource"
        // Built once on first access and shared by every instance.
        private val allowedEventTypes: Set<Int> by lazy(AllowedEventTypesInit())
    }
}
