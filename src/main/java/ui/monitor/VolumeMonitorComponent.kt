package ui.monitor

/**
 * Marks the activity component of the volume monitor screen.
 */
interface VolumeMonitorComponent
