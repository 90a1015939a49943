package app.apptimer.dialog

/**
 * Marks the activity component of the screen shown over an app whose timer ran out; the screen's
 * context-available listener checks its component against this type.
 */
interface SuspendComponent
