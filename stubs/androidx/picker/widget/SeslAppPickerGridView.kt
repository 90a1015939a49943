// Stands in for the vendor app-picker library's SeslAppPickerGridView (not served by any
// registry): a grid of app tiles, each an icon over a label, built on RecyclerView.
package androidx.picker.widget

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.picker.model.AppData
import androidx.picker.model.AppDataType
import androidx.picker.model.AppInfo
import androidx.picker.model.AppInfoData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [AppData] items as tiles, four to a row. A tile built as removable carries a minus badge.
 * A tap on a tile goes to the [OnItemClickEventListener].
 */
open class SeslAppPickerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told about a tap on a tile; returns whether it handled the tap. */
    fun interface OnItemClickEventListener {
        fun i(view: View, appInfo: AppInfo): Boolean
    }

    private val items = ArrayList<AppData>()
    private var itemClickListener: OnItemClickEventListener? = null
    private var fillBottom = true

    init {
        layoutManager = GridLayoutManager(context, COLUMNS)
        adapter = TileAdapter()
    }

    /** Shows [list] in place of the current tiles. */
    fun Q(list: List<AppData>) {
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickEventListener(listener: OnItemClickEventListener?) {
        itemClickListener = listener
    }

    /** Whether the grid stretches to fill the space below its last row. */
    fun seslSetFillBottomEnabled(enabled: Boolean) {
        fillBottom = enabled
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Without filling, the grid is only as tall as its rows.
        if (!fillBottom && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    private inner class TileAdapter : Adapter<TileHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder = TileHolder(parent.context)

        override fun onBindViewHolder(holder: TileHolder, position: Int) {
            val item = items[position]
            holder.label.text = item.label ?: item.packageName
            holder.icon.setImageDrawable(item.icon ?: loadIcon(item.packageName))
            holder.badge.visibility =
                if (item is AppInfoData && item.type == AppDataType.GRID_REMOVE) View.VISIBLE else View.GONE
            holder.itemView.contentDescription = holder.label.text
            holder.itemView.setOnClickListener { v ->
                itemClickListener?.i(v, item.info)
            }
        }
    }

    private fun loadIcon(packageName: String): Drawable? {
        if (packageName.isEmpty()) return null
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class TileHolder(context: Context) : ViewHolder(LinearLayout(context)) {
        val icon = ImageView(context)
        val badge = ImageView(context)
        val label = TextView(context)

        init {
            val tile = itemView as LinearLayout
            tile.orientation = LinearLayout.VERTICAL
            tile.gravity = Gravity.CENTER_HORIZONTAL
            tile.setPadding(dp(4), dp(8), dp(4), dp(8))
            tile.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val iconFrame = FrameLayout(context)
            iconFrame.addView(icon, FrameLayout.LayoutParams(dp(48), dp(48)))
            badge.setImageResource(android.R.drawable.ic_delete)
            iconFrame.addView(badge, FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP or Gravity.END))
            tile.addView(iconFrame, LinearLayout.LayoutParams(dp(56), dp(52)))
            label.gravity = Gravity.CENTER_HORIZONTAL
            label.maxLines = 2
            tile.addView(label, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private companion object {
        const val COLUMNS = 4
    }
}
