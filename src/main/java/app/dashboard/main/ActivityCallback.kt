package app.dashboard.main

/** The dashboard fragment, as the date tab and range selector callbacks hold it. */
typealias ActivityCallback = DashboardMainFragment
