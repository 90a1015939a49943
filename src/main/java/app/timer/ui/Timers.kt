package app.timer.ui

/**
 * A UI state variant with the same item list shape as Suggestion; only the class type tells the
 * two apart.
 */
data class Timers(
    val items: List<HomeAppTimerViewItem>,
) : UiState()
