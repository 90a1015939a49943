package app.widget.vertical

/**
 * Vertical placement of a column's children, for either render target.
 */
enum class VerticalArrangementOption {
    Top, CenterVertically, Bottom
}
