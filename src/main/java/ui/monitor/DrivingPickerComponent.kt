package ui.monitor

/**
 * Marks the activity component of the picker of the apps allowed while driving.
 */
interface DrivingPickerComponent
