package app.widget.compose

/**
 * Where a box places its content, for either render target.
 */
enum class BoxAlignmentOption {
    TopStart, TopCenter, TopEnd,
    CenterStart, Center, CenterEnd,
    BottomStart, BottomCenter, BottomEnd
}
