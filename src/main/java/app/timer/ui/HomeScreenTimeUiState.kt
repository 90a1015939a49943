package app.timer.ui

import app.timer.ui.CategoryInfo as AppTimeSplitItem
import app.timer.ui.SubUsageEntry as AppTimeItem

data class HomeScreenTimeUiState(
    val total: Int,
    val appCount: Int,
    val homeAppItems: List<AppTimeItem>,
    val categoryItems: ArrayList<AppTimeSplitItem>,
) : HomeUiState() {
    /**
     * The output leaves out appCount. Total and both item lists are printed.
     */
    override fun toString(): String = "HomeScreenTimeUiState(total=$total, App=" + this.homeAppItems + ", Category=" + this.categoryItems
}
