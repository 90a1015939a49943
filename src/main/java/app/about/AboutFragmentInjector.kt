package app.about

/**
 * Marks the fragment component as the injector of AboutFragment. Injection itself runs in the
 * screen's attach or context-available callback, which checks the component against this type.
 */
interface AboutFragmentInjector
