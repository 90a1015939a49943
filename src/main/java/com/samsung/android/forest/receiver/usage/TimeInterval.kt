package com.samsung.android.forest.receiver.usage

import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The length of the buckets a usage request splits its ranges into. Buckets start on the hour, at
 * midnight or at the start of the locale's week, in local time.
 */
enum class TimeInterval {
    HOURLY,
    DAILY,
    WEEKLY;

    /** The start of the bucket after the one that holds [time]. */
    fun nextBucketStart(time: LocalDateTime): LocalDateTime = when (this) {
        HOURLY -> time.truncatedTo(ChronoUnit.HOURS).plusHours(1)
        DAILY -> time.truncatedTo(ChronoUnit.DAYS).plusDays(1)
        WEEKLY -> {
            val firstDay: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
            time.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(firstDay)).plusWeeks(1)
        }
    }
}
