package ui.monitor

/** The monitor screen whose weekly chart pages a ChartPagerAdapter serves. */
typealias ChartHostFragment = MonitorFragmentBase
