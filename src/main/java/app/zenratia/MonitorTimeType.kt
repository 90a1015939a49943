package app.zenratia

/**
 * The time range a monitor card shows: today so far, this week so far, or one of the four full
 * weeks before this one (WEEK_1 is last week).
 */
enum class MonitorTimeType {
    TODAY,
    THIS_WEEK,
    WEEK_1,
    WEEK_2,
    WEEK_3,
    WEEK_4,
}
