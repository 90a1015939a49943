/*
 * One usage event for a package: its time, instance id and event type.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.Moment

data class UsageEventModel(
    val eventTime: Moment,
    val instanceId: Int,
    val eventType: Int,
    val pkgName: String
)
