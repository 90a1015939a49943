package app.state

import app.timer.ui.MonitorViewData

/** The monitor screens' chart state: the monitored usage by day and by week. */
typealias ChartState = MonitorViewData
