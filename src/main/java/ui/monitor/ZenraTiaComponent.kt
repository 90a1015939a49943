package ui.monitor

/**
 * Marks the activity component of the driving monitor screen.
 */
interface ZenraTiaComponent
