/*
 * Holds a downloaded usage response: a stored sync time as a Long, plus chunks of usage items.
 * Each chunk turns into UsageDataEntity rows tagged with a serial the caller passes in. syncTime
 * reads and writes that Long through DateUtils2.
 */
package com.samsung.android.forest.common.remoteapi.res

import datetime.DateUtils2
import db.UsageDataEntity

data class DownloadUsageDataRes(
    private var latestUsageSyncTime: Long,
    val usages: List<UsageChunk>,
) {
    companion object {
        data class UsageChunk(
            val usageTime: String,
            val usageDetails: List<UsageItem>,
        ) {
            /**
             * Maps each detail to one entity. uid and serviceId stay null, and the chunk's
             * usageTime is not copied into the rows.
             */
            fun toUsageDataEntities(serial: Long): List<UsageDataEntity> =
                usageDetails.map {
                    UsageDataEntity(
                        uid = null,
                        timestamp = it.timestamp,
                        instanceId = it.instanceId,
                        eventType = it.eventType,
                        serviceId = null,
                        pkgId = it.pkgId,
                        serial = serial,
                    )
                }
        }

        data class UsageItem(
            val timestamp: Long,
            val pkgId: String,
            val instanceId: Int,
            val eventType: Int,
        ) {
            /**
             * Throws NullPointerException when the entity's pkgId is null, because of the !!
             * assertion.
             */
            constructor(entity: UsageDataEntity) : this(
                timestamp = entity.timestamp,
                pkgId = entity.pkgId!!,
                instanceId = entity.instanceId,
                eventType = entity.eventType,
            )
        }
    }

    var syncTime: DateUtils2
        get() = DateUtils2.fromEpochTime(latestUsageSyncTime)
        set(rhs) {
            // Converts through the UTC zone before storing the epoch value.
            latestUsageSyncTime = rhs.atZone("UTC").toEpochTime()
        }
}
