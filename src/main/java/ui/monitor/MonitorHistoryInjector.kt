package ui.monitor

/**
 * Marks the activity component as the injector of the monitor history screens.
 */
interface MonitorHistoryInjector
