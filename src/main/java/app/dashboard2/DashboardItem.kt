package app.dashboard2

/**
 * An item of the app details page beside the charts, such as the app timer card ([SupportCard]).
 */
abstract class DashboardItem

/** Name of [DashboardItem] as the base of [SupportCard]. */
typealias ChartGroup = DashboardItem

/** The chart bars of one page, read by the bar selection of the dashboard charts. */
typealias UsageEntries = chart.ChartData
