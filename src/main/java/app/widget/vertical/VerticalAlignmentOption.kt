package app.widget.vertical

/**
 * Vertical placement of a row's children, for either render target.
 */
enum class VerticalAlignmentOption {
    Top, CenterVertically, Bottom
}
