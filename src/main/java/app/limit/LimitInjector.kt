package app.limit

/**
 * Marks the activity component as an injector of the app limit screen. Injection itself runs in the screen's attach or
 * context-available callback, which checks the component against this type.
 */
interface LimitInjector
