package app.home2

/**
 * Marks the fragment component as the injector of HomeRestrictionFragment. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface HomeRestrictionFragmentInjector
