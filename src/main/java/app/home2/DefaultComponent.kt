package app.home2

/**
 * Marks the activity component that injects DefaultActivity (the home screen). Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface DefaultComponent
