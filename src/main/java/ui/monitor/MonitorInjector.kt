package ui.monitor

/**
 * Marks the activity component as the injector of the monitor screens.
 */
interface MonitorInjector
