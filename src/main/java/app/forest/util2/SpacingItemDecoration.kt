package app.forest.util2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.AppListAdapter
import model.CategoryItem
import viewholder.AppItemViewHolder
import viewtype.ViewTypeMatcher
import viewtype.ViewTypes
import kotlin.math.roundToInt

/**
 * Behaviour depends on mode. payload holds a Paint in mode 0 and a Context in mode 1.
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

    // Indents picker list rows while the list contains categories
    constructor(context: Context) : super() {
        this.mode = 1
        this.payload = context
        this.spacing = context.getResources().getDimensionPixelOffset(androidx.picker.R.dimen.picker_app_list_category_margin_left)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val adapter = parent.getAdapter()
                if (adapter != null) {
                    // The last adapter item gets no gap. With no adapter, every item gets the gap.
                    if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                        return
                    }
                }
                outRect.bottom = spacing
            }
            1 -> {
                val adapter = parent.getAdapter()
                // Other adapter or view holder types return with outRect left as passed in.
                val appAdapter = adapter as? AppListAdapter ?: return
                val childViewHolder = parent.getChildViewHolder(view)
                val appHolder = childViewHolder as? AppItemViewHolder ?: return

                val viewType = appHolder.viewType
                // Header and AllSwitch rows are never indented.
                if (ViewTypeMatcher.matches(viewType, ViewTypes.Header) || ViewTypeMatcher.matches(viewType, ViewTypes.AllSwitch)) return

                val items = appAdapter.dataHolder.dataSetFiltered
                // The indent applies only when the filtered data holds at least one CategoryItem.
                // Otherwise offsets are zeroed.
                if (items.isEmpty() || !items.any { it is CategoryItem }) {
                    outRect.set(0, 0, 0, 0)
                    return
                }

                val context = payload as Context
                // The indent goes on the start side: the right side in RTL, the left side
                // otherwise.
                if (ViewUtils.isRtl(context)) {
                    outRect.set(0, 0, spacing, 0)
                } else {
                    outRect.set(spacing, 0, 0, 0)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                val paint = payload as Paint
                val childCount = parent.getChildCount()
                val paddingLeft = parent.getPaddingLeft()
                val width = parent.getWidth() - parent.getPaddingRight()

                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    // The band starts at the child's drawn bottom, including bottom margin and
                    // rounded translationY, so it follows items while they animate. It spans the
                    // gap below the child: bottom 300 with spacing 24 fills y 300 to 324.
                    val bottom = child.getBottom() + (child.getLayoutParams() as RecyclerView.LayoutParams).bottomMargin + child.getTranslationY().roundToInt()
                    val top = bottom + spacing

                    // The theme's roundedCornerColor is resolved for every child. The alpha
                    // follows the child's alpha, so 0.5 gives 127 and the band fades with the
                    // item.
                    val typedValue = TypedValue()
                    parent.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true)
                    paint.setColor(typedValue.data)
                    paint.setAlpha((child.getAlpha() * 255).toInt())

                    canvas.drawRect(
                        paddingLeft.toFloat(),
                        bottom.toFloat(),
                        width.toFloat(),
                        top.toFloat(),
                        paint
                    )
                }
            }
            1 -> {
                super.onDraw(canvas, parent, state)
            }
        }
    }
}
