/*
 * A list-state success holding app timer items, printed as Success(items=...).
 */
package app.timer.ui

import app.timer.ui.AppTimerInfoItem

data class AppListResult(
    val items: List<AppTimerInfoItem>,
) : AppListState() {
    override fun toString(): String = "Success(items=" + this.items + ")"
}
