package app.zenratia

/**
 * Marks the view component as the injector of the monitor card views; a card checks its
 * component against this type when it is created.
 */
interface ZenraTiaViewInjector
