package app.restriction

/**
 * Marks the activity component of the content restriction screen; the screen's context-available
 * listener checks its component against this type.
 */
interface RestrictionComponent
