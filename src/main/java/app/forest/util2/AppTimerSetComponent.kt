package app.forest.util2

/**
 * Marks the activity component of the screen that sets an app timer; the screen's context-available
 * listener checks its component against this type.
 */
interface AppTimerSetComponent
