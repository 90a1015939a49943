package app.datetime

/** The step a time span is cut into (AppUtils.splitRangeByUnit): days, weeks or months. */
enum class RangeUnit {
    DAY,
    WEEK,
    MONTH,
}
