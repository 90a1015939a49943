package app.history

/**
 * Marks the fragment component as an injector of the history fragments. Injection itself runs in the screen's attach or
 * context-available callback, which checks the component against this type.
 */
interface HistoryFragmentInjector
