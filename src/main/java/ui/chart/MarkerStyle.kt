package ui.chart

/**
 * What ChartMarkerView shows for a touched bar. [flags]: 1 = the bar's date as the title (else the
 * hour range), 2 = the hour range, 4 = the usage as a duration, 8 = the usage as a count, 0x10 =
 * the decibel range of a sound entry, 0x20 = usage data.
 */
enum class MarkerStyle(val flags: Int) {
    USAGE_DATE_TIME(0x25),
    USAGE_RANGE_TIME(0x26),
    USAGE_DATE_COUNT(0x29),
    USAGE_RANGE_COUNT(0x2A),
    SOUND_DATE(0x11),
    SOUND_RANGE(0x12),
}
