package app.timer.ui

import app.timer.ui.AppTimerInfoItem as AppItem

data class AppListResult(
    val items: List<AppItem>,
) : AppListState() {
    /**
     * Uses the same Success label as AppListSuccess, so logs alone can't tell the two apart.
     */
    override fun toString(): String = "Success(items=" + this.items + ")"
}
