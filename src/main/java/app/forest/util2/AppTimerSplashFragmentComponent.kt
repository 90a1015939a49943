package app.forest.util2

/**
 * Marks the activity component of the app timer's splash screen; the screen's context-available
 * listener checks its component against this type.
 */
interface AppTimerSplashFragmentComponent
