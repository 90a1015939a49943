package app.events

/**
 * The about screen could not check for a newer version: there is no network, or the user has not
 * allowed the app to use it.
 */
data object ConnectionUnavailableEvent
