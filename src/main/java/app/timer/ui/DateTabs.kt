package app.timer.ui

import app.datetime.Moment

/**
 * One tab of a date strip (a day of a week page, or a week of the weekly page): its [label], the
 * [moment] it stands for (day start or week start) and whether it can't be picked ([isDisabled]:
 * outside the kept data or in the future).
 */
data class WeekItem(
    val label: String,
    val moment: Moment,
    val isDisabled: Boolean,
) {
    /** Same as [isDisabled]. */
    val flag: Boolean get() = isDisabled
}

/**
 * Where the selection of a date strip is: the [page] (week) and the [position] of the day or
 * week on it.
 */
data class UsageSource(
    val page: Int = 0,
    val position: Int = 0,
) {
    /** The selected page. */
    val index: Int get() = page

    /** Same as [page]. */
    val weekIndex: Int get() = page

    /** Same as [position]. */
    val dayIndex: Int get() = position
}

/** A date strip: its pages of tabs and the selected tab. */
data class PagedState(
    val pages: List<List<WeekItem>>,
    val selection: UsageSource,
)
