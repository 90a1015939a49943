/*
 * RecyclerView calls getItemOffsets for each item during layout and onDraw before drawing the
 * items. This lets the gap below each item be painted as a band. The only constructor sets mode to
 * 0, so both methods always take their mode-0 branch, and payload holds the single Paint reused
 * for every band.
 */
package app.forest.util2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Leaves a gap below every item but the last, filled with the theme's rounded corner color.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration {
    private val mode: Int
    private val spacing: Int
    private val payload: Any?

    // Gap of the given height below items, filled with the theme's rounded corner color
    constructor(height: Int) : super() {
        this.mode = 0
        this.spacing = height
        this.payload = Paint()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                // Without an adapter, every item gets the gap.
                val adapter = parent.getAdapter()
                if (adapter != null) {
                    // The last adapter position gets no bottom offset. A view with no adapter
                    // position (-1) also gets none when the adapter is empty, since itemCount - 1
                    // is then -1.
                    if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                        return
                    }
                }
                outRect.bottom = spacing
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val paint = payload as Paint
                val childCount = parent.getChildCount()
                val paddingLeft = parent.getPaddingLeft()
                val right = parent.getWidth() - parent.getPaddingRight()

                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    // The band starts at the child's bottom plus its bottom margin and rounded
                    // translationY, so it moves with the item. For example, bottom 200, margin 8
                    // and translationY 3.6 give a band from 212 to 228 with spacing 16.
                    val bandTop = child.getBottom() + (child.getLayoutParams() as RecyclerView.LayoutParams).bottomMargin + child.getTranslationY().roundToInt()
                    val bandBottom = bandTop + spacing

                    val typedValue = TypedValue()
                    // The color is resolved anew for each child on every draw.
                    parent.getContext().getTheme().resolveAttribute(com.samsung.android.forest.R.attr.roundedCornerColor, typedValue, true)
                    paint.setColor(typedValue.data)
                    // The band's alpha follows the child's alpha and replaces the color's own, so
                    // a fading item fades its gap too; for example, alpha 0.5 gives 127.
                    paint.setAlpha((child.getAlpha() * 255).toInt())

                    canvas.drawRect(
                        paddingLeft.toFloat(),
                        bandTop.toFloat(),
                        right.toFloat(),
                        bandBottom.toFloat(),
                        paint
                    )
                }
            }
        }
    }
}
