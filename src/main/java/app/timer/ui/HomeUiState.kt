package app.timer.ui

/**
 * State of the home screen-time card.
 */
sealed class HomeUiState

/** The day's usage is being loaded. */
data object HomeScreenTimeLoading : HomeUiState()
