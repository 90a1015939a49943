package app.timer.ui

/**
 * State of a list screen's data: loading, or loaded with its items ([AppListSuccess] for the app
 * picker, [AppListResult] for the list of app timers).
 */
sealed class AppListState

/** The items are being loaded. */
data object AppListLoading : AppListState()
