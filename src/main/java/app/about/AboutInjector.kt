package app.about

/**
 * Marks the activity component as an injector of the about screen. Injection itself runs in the
 * screen's attach or context-available callback, which checks the component against this type.
 */
interface AboutInjector
