package app.timer.ui

import androidx.picker.model.AppData as AppItem

data class AppListSuccess(
    val items: List<AppItem>,
) : AppListState() {
    /**
     * Prints only the item list under the Success label.
     */
    override fun toString(): String = "Success(items=" + this.items + ")"
}
