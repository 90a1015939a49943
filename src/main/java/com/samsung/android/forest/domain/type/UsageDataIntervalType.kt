/*
 * Names the time buckets that usage data can be grouped into, with NONE for no bucket.
 */
package com.samsung.android.forest.domain.type

enum class UsageDataIntervalType {
    NONE, HOURLY, DAILY, WEEKLY,
}
