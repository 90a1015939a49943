package com.samsung.android.sdk.aisuggestion.schema.core;

/**
 * A part of the day in which an insight is worth showing; a time frame (TimeDurationDataDocument)
 * may name one instead of exact times.
 */
public enum DailyTime {
    LATE_MORNING,
    LUNCH,
    AFTERNOON,
    EVENING
}
