/*
 * Draws the theme's list divider under each laid-out RecyclerView row but the last, from the
 * dispatch-draw hook. The constructor reads the drawable, its leading padding and two frame widths
 * once. Each pass derives a row's start inset from them and mirrors it for right-to-left layouts.
 */
package app.list.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.picker.R
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.list.AppItemViewHolder
import app.list.ExcludedViewHolder
import app.list.SpacerViewHolder
import app.support.CommonHelpers
import kotlin.math.max
import kotlin.math.roundToInt

internal class AppListDividerDecoration(context: Context) : ItemDecoration() {
    /**
     * Null when the theme defines no list divider; drawing then does nothing.
     */
    private val divider: Drawable?
    private val startPadding: Int
    private val iconFrameWidth: Int
    private val leftFrameWidth: Int

    init {
        var a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = a.getDrawable(0)
        a.recycle()

        val drawablePadding = Rect()
        divider?.getPadding(drawablePadding)
        // Leading padding of the drawable, picked by layout direction at construction and
        // subtracted from every row's inset.
        startPadding = if (CommonHelpers.isRtl(context)) drawablePadding.right else drawablePadding.left

        iconFrameWidth = context.resources.getDimension(R.dimen.picker_app_list_icon_frame_width).toInt()
        leftFrameWidth = context.resources.getDimension(R.dimen.picker_app_list_left_frame_width).toInt()
    }

    override fun seslOnDispatchDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.seslOnDispatchDraw(canvas, parent, state)

        val divider = divider ?: return

        // Every child except the last one gets a divider below it
        for (child in parent.children.toList().subList(0, max(parent.childCount - 1, 0))) {
            val vh = parent.getChildViewHolder(child)
            // The row at the next adapter position; null when that position is not currently laid
            // out, in which case the divider is still drawn.
            val nextVh = parent.findViewHolderForAdapterPosition(parent.getChildAdapterPosition(child) + 1)

            // No divider touches a spacer or excluded row, whether that row is above or below the
            // line.
            if (vh is SpacerViewHolder || vh is ExcludedViewHolder || nextVh is ExcludedViewHolder || nextVh is SpacerViewHolder) {
                continue
            }

            val itemOffset = when (vh) {
                is AppItemViewHolder -> {
                    val info = vh.item

                    val label = info.label
                    val labelLength = if (label == null) 0 else leftFrameWidth
                    val icon = info.icon
                    val iconLength = if (icon == null) 0 else iconFrameWidth

                    // Example: paddingStart 24, a label (leftFrameWidth 16), an icon
                    // (iconFrameWidth 48) and startPadding 0 give an inset of 88; a row with
                    // neither label nor icon is inset only by its padding.
                    child.paddingStart + labelLength + iconLength - startPadding
                }

                else -> 0
            }

            val left = child.left
            val right = child.right
            val bottom = child.bottom + ((child.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin ?: 0)
            // Adding the rounded translationY keeps the divider attached to a row that is being
            // moved by an animation.
            val top = bottom + child.translationY.roundToInt()

            if (CommonHelpers.isRtl(child.context)) {
                divider.setBounds(left, top, right - itemOffset, top + divider.intrinsicHeight)
            } else {
                divider.setBounds(left + itemOffset, top, right, top + divider.intrinsicHeight)
            }

            divider.draw(canvas)
        }
    }
}
