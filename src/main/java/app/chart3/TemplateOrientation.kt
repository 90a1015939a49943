package app.chart3

/**
 * How a graph template lays out its graph and its legend: one above the other, or side by side.
 */
enum class TemplateOrientation {
    Vertical,
    Horizontal
}
