/*
 * A list-state success holding picker app data, printed as Success(items=...).
 */
package app.timer.ui

import androidx.picker.model.AppData

data class AppListSuccess(
    val items: List<AppData>,
) : AppListState() {
    override fun toString(): String = "Success(items=" + this.items + ")"
}
