/*
 * Flattens usage chunks, in order, into one ArrayList of entities that all share the given serial.
 */
@file:JvmName("DownloadUsageDataResKt")

package com.samsung.android.forest.common.remoteapi.res

import db.UsageDataEntity

fun List<DownloadUsageDataRes.Companion.UsageChunk>.toUsageDataEntities(serial: Long): ArrayList<UsageDataEntity> =
    flatMapTo(arrayListOf()) { it.toUsageDataEntities(serial) }
