package ui.monitor

/**
 * Marks the activity component of the screen that confirms the apps allowed while driving.
 */
interface DrivingConfirmComponent
