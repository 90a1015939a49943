/*
 * Carries usage events grouped into chunks keyed by a usage-time string, plus a sync time held as
 * raw milliseconds. toUsageChunk turns a map of keys to item lists into a key-sorted chunk list,
 * and toModels flattens chunks into UsageEventModel lists. UsageItem's secondary constructor
 * converts in the other direction.
 */
package com.samsung.android.forest.domain.res

import com.samsung.android.forest.domain.model.usage.UsageEventModel
import app.datetime.Moment
import java.util.TreeMap

data class DownloadUsageDataRes(
    private var latestUsageSyncTime: Long,
    val usages: List<UsageChunk>
) {
    companion object {
        data class UsageChunk(
            val usageTime: String,
            val usageDetails: List<UsageItem>,
        )

        data class UsageItem(
            val timestamp: Long,
            val pkgId: String,
            val instanceId: Int,
            val eventType: Int,
        ) {
            constructor(model: UsageEventModel) : this(
                model.eventTime.toEpochMillisInstant(),
                model.pkgName,
                model.instanceId,
                model.eventType,
            )
        }
    }

    var syncTime: Moment
        get() = Moment.ofUtcMillis(latestUsageSyncTime)
        set(rhs) {
            // The value passes through toUtc before its millis are stored, and the getter reads it
            // back with ofUtcMillis.
            latestUsageSyncTime = rhs.toUtc().toEpochMillisInstant()
        }
}

fun DownloadUsageDataRes.Companion.UsageChunk.toModels(
    serial: Int
): List<UsageEventModel> {
    return usageDetails.map {
        UsageEventModel(
            eventTime = Moment.ofEpochMillis(it.timestamp),
            instanceId = it.instanceId,
            eventType = it.eventType,
            pkgName = it.pkgId,
        )
    }
}

/**
 * Keys sort as strings, not as numbers: "10" comes before "9", so the key format decides the chunk
 * order.
 */
fun Map<String, ArrayList<DownloadUsageDataRes.Companion.UsageItem>>.toUsageChunk(

): List<DownloadUsageDataRes.Companion.UsageChunk> {
    // Chunks come out ordered by their usage time key
    return TreeMap(this).map { (usageTime, usageDetails) ->
        DownloadUsageDataRes.Companion.UsageChunk(
            usageTime = usageTime,
            usageDetails = usageDetails
        )
    }
}

fun List<DownloadUsageDataRes.Companion.UsageChunk>.toModels(
    serial: Int
): ArrayList<UsageEventModel> {
    val result = ArrayList<UsageEventModel>()
    // Chunks are appended in list order, so the result keeps chunk order and the item order within
    // each chunk.
    forEach { result.addAll(it.toModels(serial)) }
    return result
}
