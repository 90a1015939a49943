// Stands in for RecyclerView.seslSetFadingEdgeEnabled / seslSetFillBottomEnabled of the vendor's
// androidx RecyclerView fork, which no registry serves. Built on the platform's vertical fading edge
// and an item decoration.
package androidx.recyclerview.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable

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

/**
 * While [enabled], the space below the last item is filled with that item's background color, so
 * a short list looks like a card that reaches the bottom of the list.
 */
fun RecyclerView.seslSetFillBottomEnabled(enabled: Boolean) {
    val fills = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<FillBottomDecoration>()
    if (enabled && fills.isEmpty()) {
        addItemDecoration(FillBottomDecoration())
    } else if (!enabled) {
        fills.forEach { removeItemDecoration(it) }
    }
}

private class FillBottomDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAt(parent.childCount - 1) ?: return
        val color = (last.background as? ColorDrawable)?.color ?: return
        paint.color = color
        canvas.drawRect(0f, last.bottom.toFloat(), parent.width.toFloat(), parent.height.toFloat(), paint)
    }
}
