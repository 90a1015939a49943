package app.timer.ui

/**
 * State of the check for a newer version of the app in the store.
 */
sealed interface AppUpdateState

/** No update is available, or the store app is disabled. */
data object NoUpdate : AppUpdateState

/** The check is running. */
data object CheckingUpdate : AppUpdateState

/** A newer version is available. */
data object NeedUpdate : AppUpdateState

/** A newer version has been downloaded and waits to be installed. */
data object NeedToInstallUpdate : AppUpdateState
