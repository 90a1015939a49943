/*
 * Copies framework usage events for the given packages into local storage, one weekly span at a
 * time, while holding the repository mutex. Each span is queried separately, then its events are
 * filtered, turned into entities and inserted. After each non-empty insert the usage start time is
 * updated. A failed span query is logged and the loop moves on to the next span. An exception
 * thrown anywhere inside the lock becomes a failed ResultBox, which eng and userdebug builds
 * rethrow and other builds log and return.
 */
package data.repository

import android.os.Build
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import app.datetime.Moment
import app.datetime.SpanUnit
import app.datetime.TimeSpan
import app.logging.ExceptionLogger
import app.logging2.LogHelper
import app.results.failure
import app.utils.AppUtils
import app.coroutines2.ResultBox
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun UsageEventRepositoryImpl.fetchUsageEvents(
    startTime: Moment,
    endTime: Moment,
    packageNames: Set<String>
): ResultBox<Unit> = coroutineScope {
    val result = try {
        ResultBox.success(
            mutex.withLock {
                LogHelper.i("UsageEventRepositoryImpl", "fetchUsageEvents [$startTime ~ $endTime]")

                // Each span is queried by its own epoch-millisecond bounds, so one call never
                // queries the whole range at once.
                val weeklySpans = AppUtils.splitRangeByUnit(TimeSpan(startTime, endTime), SpanUnit.WEEKLY)
                for (span in weeklySpans) {
                    val startMs = span.start.toEpochMillisInstant()
                    val endMs = span.end.toEpochMillisInstant()

                    usageEventFwDataSource.queryUsageEvents(startMs, endMs, packageNames).let {
                        // A null value means the span produced no events to store, but its error
                        // is still checked below.
                        val usageEvents = it.value
                        if (usageEvents != null) {
                            // Events are filtered again by package name even though packageNames
                            // was passed to the query.
                            val instance = usageEvents
                                .filter { event ->
                                    event.packageName in packageNames
                                }
                                .map { event ->
                                    // Instance id is read via reflection; -1 when unavailable
                                    val instanceId = usageEventFwDataSource.reflectionHelper
                                        .invokeMethod(event, "getInstanceId", null) as Int? ?: -1
                                    // Each entity gets a null first field, the event's timestamp,
                                    // type, instance id and package, and 0 as its last field.
                                    UsageEventsEntity(
                                        null,
                                        event.timeStamp,
                                        event.eventType,
                                        instanceId,
                                        event.packageName,
                                        0,
                                    )
                                }

                            // Spans with no matching events skip both the insert and the
                            // start-time update.
                            if (instance.isNotEmpty()) {
                                usageEventsDataSource.insertAll(instance)
                                updateUsageStartTimeFromFirstEvent()
                            }
                        }

                        // A span's error is only logged here, so later spans are still fetched and
                        // stored.
                        val exception = it.ex
                        if (exception != null) {
                            LogHelper.e(
                                "UsageEventRepositoryImpl",
                                "usageEventFwDataSource.getUsageEvents() failed: ${exception.message}"
                            )
                        }
                    }
                }
                LogHelper.d("UsageEventRepositoryImpl", "fetchUsageEvents end")
            }
        )
    } catch (e: Throwable) {
        // Whatever was inserted for earlier spans stays stored when a later step throws.
        ResultBox.failure(e)
    }

    // Debug builds rethrow the failure, other builds only log it
    val exception = result.ex
    if (exception != null) {
        val buildType = Build.TYPE
        if (buildType == "eng" || buildType == "userdebug") {
            throw exception
        }
        ExceptionLogger.log(
            " * * * ",
            this.javaClass,
            " occurs Exception during execution!",
            "SafeExecute",
            exception
        )
    }
    // In builds other than eng and userdebug, a failure comes back inside the ResultBox instead of
    // being thrown.
    result
}
