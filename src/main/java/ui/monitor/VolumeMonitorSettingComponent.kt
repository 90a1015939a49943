package ui.monitor

/**
 * Marks the activity component of the volume monitor settings screen.
 */
interface VolumeMonitorSettingComponent
