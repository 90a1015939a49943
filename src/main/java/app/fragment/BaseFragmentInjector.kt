package app.fragment

/**
 * Marks the fragment component as an injector of the home app-timer fragment. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface BaseFragmentInjector
