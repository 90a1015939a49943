package usage

import android.app.usage.UsageEvents
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import result.Result

/**
 * The framework's usage events, read from UsageStatsManager; the app copies them into its
 * usageEvents table. [UsageEventFwDataSource] is the implementation.
 */
interface UsageEventDataSource {
    /**
     * The events in [begin, end) of the allowed types whose package is in [allowedPackages], oldest
     * first; a failed query (or too little memory) is a failure.
     */
    fun queryUsageEvents(begin: Long, end: Long, allowedPackages: Set<String>): Result<List<UsageEvents.Event>>

    /** Time of the first event of an allowed type in [begin, end), or null when there is none. */
    fun getFirstEventTime(begin: Long, end: Long): Long?

    /** The event as the app stores it. */
    fun toUsageEventModel(event: UsageEvents.Event): UsageEventModel
}
