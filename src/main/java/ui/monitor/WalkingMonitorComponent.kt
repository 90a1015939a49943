package ui.monitor

/**
 * Marks the activity component of the walking monitor screen.
 */
interface WalkingMonitorComponent
