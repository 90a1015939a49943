package app.home2

/**
 * Marks the fragment component as an injector of the home screen fragments. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface HomeCardInjector
