package ui.chart

/**
 * The time layout of a DwChart. [flags] carry what the renderers branch on: 1 = one bar per hour
 * of a day, 2 = one bar per day of a week, 4 = status icons under the x labels, 0x10 = four
 * six-hour background sections (and the dashed line at the skipped hour), 0x20 = seven day
 * sections. SelectedXAxisRenderer also matches on the declaration order (1 = selectable weekday
 * labels, 3 = labels with icons), so the order is part of the contract.
 */
enum class ChartMode(val flags: Int) {
    DAILY(0x11),
    WEEKLY(0x02),
    WEEKLY_BG(0x22),
    WEEKLY_ICON(0x06),
}
