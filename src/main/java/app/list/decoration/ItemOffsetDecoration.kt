/*
 * One decoration with three behaviours, fixed by the constructor used. The no-argument form draws
 * a drawable under list rows, the context form adjusts item padding to centre a horizontal row of
 * shapes, and the layer form draws rounded corners over the list. The shared target field holds,
 * respectively, a null or assigned InsetDrawable, the Context, or the corner drawable, and each
 * override casts it according to mode.
 */
package app.list.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import corner.ListDividerDrawable
import codec.InsetsFactory
import com.samsung.android.forest.R

internal class ItemOffsetDecoration private constructor(
    private val mode: Int,
    var target: Any?
) : ItemDecoration() {
    constructor() : this(MODE_DEFAULT, null)
    constructor(context: Context) : this(MODE_SPACE, context)
    /**
     * Corner set layerNum is fixed here; nothing else in this class changes it.
     */
    constructor(context: Context, layerNum: Int) : this(MODE_COMPOSITE, ListDividerDrawable(context, 0).apply { setCorners(layerNum) })

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            MODE_COMPOSITE -> {
                val divider = target as ListDividerDrawable
                super.onDrawOver(canvas, parent, state)
                val paddingStart = parent.paddingLeft
                val paddingEnd = parent.paddingRight
                // Horizontal list padding becomes the divider's left and right insets; the canvas
                // clip bounds are copied into cornerBounds in both branches.
                if (paddingStart > 0 || paddingEnd > 0) {
                    divider.insets = InsetsFactory.create(paddingStart, 0, paddingEnd, 0)
                    canvas.getClipBounds(divider.cornerBounds)
                } else {
                    canvas.getClipBounds(divider.cornerBounds)
                }
                divider.drawCorners(canvas)
            }
            else -> super.onDrawOver(canvas, parent, state)
        }
    }

    override fun getItemOffsets(outRect: Rect, itemView: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            MODE_SPACE -> {
                val context = target as Context
                val itemPadding = context.resources.getDimensionPixelSize(R.dimen.widget_settings_bg_list_item_horizontal_padding)
                val listPadding = context.resources.getDimensionPixelSize(R.dimen.widget_settings_bg_list_horizontal_padding)
                val shapeWidth = context.resources.getDimensionPixelSize(R.dimen.widget_settings_bg_shape_width)
                val itemCount = parent.adapter?.itemCount ?: 0
                val itemPosition = parent.getChildAdapterPosition(itemView)
                // offset is the total width of all shapes plus the gaps between them; example:
                // itemPadding 8, shapeWidth 40 and three items give 8*2*2 + 40*3 = 152.
                val offset = itemPadding * 2 * (itemCount - 1) + shapeWidth * itemCount

                // Expand padding left or right
                if (itemPosition == 0) {
                    // Padding rather than outRect is changed. With width 400, listPadding 16 and
                    // offset 152, 400 > 184, so the first item's start padding becomes (400 - 152)
                    // / 2 = 124, centring the row. A narrower list falls back to listPadding.
                    itemView.setPaddingRelative(
                        if (parent.width > listPadding * 2 + offset) (parent.width - offset) / 2 else listPadding,
                        0,
                        itemPadding,
                        0
                    )
                } else if (itemPosition == itemCount - 1) {
                    itemView.setPaddingRelative(
                        itemPadding,
                        0,
                        if (parent.width > listPadding * 2 + offset) (parent.width - offset) / 2 else listPadding,
                        0
                    )
                } else {
                    itemView.setPaddingRelative(itemPadding, 0, itemPadding, 0)
                }
            }
            else -> super.getItemOffsets(outRect, itemView, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            MODE_DEFAULT -> {
                val dx = parent.left
                val dx1 = parent.right
                val dh = parent.context.resources.getDimension(androidx.appcompat.R.dimen.sesl_list_divider_height).toInt()
                // The last child is never given a divider.
                for (index in 0 until (parent.childCount - 1)) {
                    val child = parent.getChildAt(index)
                    val position = parent.getChildAdapterPosition(child)
                    // Children without an adapter position are skipped.
                    if (position < 0) continue
                    val type = parent.adapter?.getItemViewType(position)
                    val y = child.bottom
                    val y1 = child.bottom + dh
                    when (type) {
                        // Only view types 0 and 100 get a divider; the first child of any other
                        // type ends the whole pass, so rows below it get none. Nothing is drawn
                        // while target is null.
                        0, 100 -> (target as InsetDrawable?)?.setBounds(dx, y, dx1, y1)
                        else -> return
                    }
                    (target as InsetDrawable?)?.draw(canvas)
                }
            }
            else -> super.onDraw(canvas, parent, state)
        }
    }

    companion object {
        private const val MODE_DEFAULT = 2
        private const val MODE_COMPOSITE = 0
        private const val MODE_SPACE = 1
    }
}
