/*
 * A home UI state with total time, app count, per-app usage entries and category entries; toString
 * prints the total and both lists.
 */
package app.timer.ui

import app.timer.ui.CategoryInfo
import app.timer.ui.SubUsageEntry

data class HomeScreenTimeUiState(
    val total: Int,
    val appCount: Int,
    val homeAppItems: List<SubUsageEntry>,
    val categoryItems: ArrayList<CategoryInfo>,
) : HomeUiState() {
    override fun toString(): String = "HomeScreenTimeUiState(total=$total, App=" + this.homeAppItems + ", Category=" + this.categoryItems
}
