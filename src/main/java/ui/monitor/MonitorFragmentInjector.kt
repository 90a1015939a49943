package ui.monitor

/**
 * Marks the fragment component as the injector of the monitor fragments.
 */
interface MonitorFragmentInjector
