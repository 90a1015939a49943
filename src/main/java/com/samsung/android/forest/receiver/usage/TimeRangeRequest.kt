/*
 * Holds a time span as a start and end Long pair.
 */
package com.samsung.android.forest.receiver.usage

data class TimeRangeRequest(val start: Long, val end: Long)
