package app.timer.ui

/**
 * Outcome of syncing the previous account: the first check that matches decides it.
 */
sealed interface ConsentState

/** The device's automatic time setting is off, so nothing is synced. */
data object AutoTimeDisabled : ConsentState

/** There is no account on the device; pending sync data has been cleared. */
data object Finished : ConsentState

/** The account is a child account; pending sync data has been cleared. */
data object Completed : ConsentState

/** No previous token or device id is stored, so there is nothing to restore. */
data object Skipped : ConsentState

/** The push token is blank, so registration can't be checked. */
data object EmptyId : ConsentState

/** The device is registered with the multi-device service. */
data object Registered : ConsentState

/** The device is not registered with the multi-device service. */
data object NotRegistered : ConsentState
