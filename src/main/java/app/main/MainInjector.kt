package app.main

/**
 * Marks the activity component as an injector of the main screen. Injection itself runs in the screen's attach or
 * context-available callback, which checks the component against this type.
 */
interface MainInjector
