package app.timer.ui

/**
 * State of today's screen-time goal shown on the home screen.
 */
sealed class GoalUiState
