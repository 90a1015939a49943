package app.widget.compose

/**
 * Horizontal placement of a column's children, for either render target.
 */
enum class HorizontalAlignmentOption {
    Start, CenterHorizontally, End
}
