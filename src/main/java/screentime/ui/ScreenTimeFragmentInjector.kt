package screentime.ui

/**
 * Marks the fragment component as the injector of HomeScreenTimeFragment. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface ScreenTimeFragmentInjector
