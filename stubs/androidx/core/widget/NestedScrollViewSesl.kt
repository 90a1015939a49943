// Stand-in for the NestedScrollView extras of the vendor's androidx fork (no registry serves it):
// the fading edge switch and colour, the filled horizontal padding and the "go to top" button.
// Built on the platform's vertical fading edge and the view background.
package androidx.core.widget

/** Turns the vertical fading edge on or off ([vertical] is the fork's orientation choice). */
fun NestedScrollView.seslSetFadingEdgeEnabled(enabled: Boolean, vertical: Boolean = true) {
    isVerticalFadingEdgeEnabled = enabled
}

/**
 * The fork fades into [color]; the platform fades into the view's solid colour, which a plain
 * view does not set, so the colour is kept on the view (tag) for drawing code that reads it.
 */
fun NestedScrollView.seslSetFadingEdgeColor(color: Int) {
    setTag(FADING_EDGE_COLOR_TAG, color)
}

/** While [enabled], the horizontal padding around the content is filled with [color]. */
fun NestedScrollView.seslSetFillHorizontalPaddingEnabled(enabled: Boolean, color: Int) {
    if (enabled) setBackgroundColor(color) else background = null
}

/**
 * The fork shows a floating "go to top" button while the view is scrolled down. Stock androidx has
 * no such button; the choice is kept on the view (tag) and nothing is drawn.
 */
fun NestedScrollView.seslSetGoToTopEnabled(enabled: Boolean) {
    setTag(GO_TO_TOP_TAG, enabled)
}

private val FADING_EDGE_COLOR_TAG = "sesl_fading_edge_color".hashCode() or 0x7e000000
private val GO_TO_TOP_TAG = "sesl_go_to_top".hashCode() or 0x7e000000
