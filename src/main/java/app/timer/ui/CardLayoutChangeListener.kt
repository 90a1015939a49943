package app.timer.ui

/** The home app-timer card before its first state is built (loading): nothing is shown yet. */
data object CardLayoutChangeListener : UiState()
