package app.cache

/**
 * The device's system clock, handed to the time and time-zone change handlers and the store data
 * source as their time source.
 */
class SystemTimeSource
