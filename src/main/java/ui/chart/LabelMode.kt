package ui.chart

/** The y-label mode of a chart configuration. */
typealias LabelMode = ChartState.LabelMode
