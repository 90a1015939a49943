package app.timer.list

/**
 * Marks the activity component of the app timer list screen; the screen's context-available
 * listener checks its component against this type.
 */
interface AppTimerListComponent
