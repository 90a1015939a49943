package app.home2

/**
 * Marks the activity component as the injector of the home screen activity. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface HomeInjector
