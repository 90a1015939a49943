package ui.chart

/**
 * How RoundedBarRenderer fills and shapes the bars. [flags]: 1 = single bars, 2 = stacked range
 * bars (only the upper segment drawn), 4 = stacked bars clipped to one rounded outline, 8 = grouped
 * sets where only the last set is coloured and earlier sets show the empty colour, 0x20 = every
 * corner rounded, 0x40 = horizontal bars, 0x80 = each bar coloured by its ChartResult, 0x200 /
 * 0x400 = the good / bad status colours instead of the basic ones.
 */
enum class BarStyle(val flags: Int) {
    SINGLE_ALL(0x01),
    STACK_ALL(0x04),
    GROUP_ALL(0x08),
    GROUP_ALL_DIFF_COLOR(0x88),
    HORIZONTAL(0x40),
    GROUP_ALL_STATUS_BAD(0x408),
    SINGLE_ALL_DIFF_COLOR(0x81),
}
