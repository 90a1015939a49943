package app.zenratia

/**
 * Marks the view component as the injector of the monitor cards.
 */
interface ZenraTiaInjector
