package app.history

/**
 * Marks the activity component as an injector of the history screen. Injection itself runs in the screen's attach or
 * context-available callback, which checks the component against this type.
 */
interface HistoryInjector
