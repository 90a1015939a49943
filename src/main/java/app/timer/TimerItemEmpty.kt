package app.timer

/**
 * The value an app timer item flow starts with, before any timer has been loaded: no timer to show.
 */
data object TimerItemEmpty
