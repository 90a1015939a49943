package app.permission

/**
 * A week of the volume monitor's month of data: WEEK_1 is the current week up to today, WEEK_2 to
 * WEEK_5 are the four full weeks before it, newest first.
 */
enum class WeekPeriod {
    WEEK_1,
    WEEK_2,
    WEEK_3,
    WEEK_4,
    WEEK_5,
}
