/*
 * Draws rounded-corner dividers for every laid-out child of an app list, choosing per row between
 * a normal divider and a group divider. Both drawables are shared across rows, so the corner set
 * is assigned just before each draw.
 */
package app.list.decoration

import android.content.Context
import android.graphics.Canvas
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.list.ExcludedViewHolder
import app.list.adapter.AppListAdapter
import app.widget.ListDividerDrawable
import app.widget.ListItemDivider

internal class CompositeDividerDecoration(
    context: Context,
    private val adapter: AppListAdapter,
    dividerInset: Int
) : ItemDecoration() {
    private val normalDivider = ListDividerDrawable(context, 0)
    private val groupDivider = ListItemDivider(context, 0)

    init {
        normalDivider.setCorners(15)
        normalDivider.setCornerInset(15, dividerInset)

        groupDivider.setCorners(15)
        groupDivider.setCornerInset(15, dividerInset)
    }

    override fun seslOnDispatchDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.seslOnDispatchDraw(canvas, parent, state)

        for (itemView in parent.children) {
            val holder = parent.getChildViewHolder(itemView)

            // Excluded rows always use the group divider with corner set 15 and skip the padding
            // checks below.
            if (holder is ExcludedViewHolder) {
                groupDivider.setCorners(15)
                groupDivider.drawCornersForView(itemView, canvas)
                continue
            }

            val paddedAdapter = adapter
            val startPaddingCount = paddedAdapter.startPaddingItems.size
            val endPaddingCount = paddedAdapter.endPaddingItems.size
            val listEndPosition = paddedAdapter.itemCount - endPaddingCount

            // Example: with one start padding item, one end padding item and itemCount 10, the row
            // at position 0 gets corner set 3 and the row at position 9 (listEndPosition) gets 12;
            // all others get the normal divider with 0.
            if (startPaddingCount > 0 && holder == parent.findViewHolderForAdapterPosition(startPaddingCount - 1)) {
                groupDivider.setCorners(3)
                groupDivider.drawCornersForView(itemView, canvas)
            } else if (endPaddingCount > 0 && holder == parent.findViewHolderForAdapterPosition(listEndPosition)) {
                groupDivider.setCorners(12)
                groupDivider.drawCornersForView(itemView, canvas)
            } else {
                normalDivider.setCorners(0)
                normalDivider.drawCornersForView(itemView, canvas)
            }
        }
    }
}
