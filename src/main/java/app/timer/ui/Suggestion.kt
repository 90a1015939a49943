/*
 * A UI state variant that wraps a list of home app timer view items.
 */
package app.timer.ui

data class Suggestion(
    val items: List<HomeAppTimerViewItem>,
) : UiState()
