// Stands in for RecyclerView.seslSetFadingEdgeEnabled of the vendor's androidx RecyclerView fork,
// which no registry serves. Built on the platform's vertical fading edge.
package androidx.recyclerview.widget

/**
 * Turns the vertical fading edge of this list on or off. The fork fades the top and bottom by
 * different extra lengths; the platform fades both ends alike, so the longer extra length is used
 * when one is given.
 */
fun RecyclerView.seslSetFadingEdgeEnabled(enabled: Boolean, extraTop: Int = 0, extraBottom: Int = 0) {
    isVerticalFadingEdgeEnabled = enabled
    val extra = maxOf(extraTop, extraBottom)
    if (enabled && extra > 0) {
        setFadingEdgeLength(extra)
    }
}
