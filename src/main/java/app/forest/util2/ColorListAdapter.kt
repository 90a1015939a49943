/*
 * Shows the palette colors as tappable swatches in a grid and tracks which single one is selected.
 * onCreateViewHolder binds a badge image and a swatch image from each inflated item.
 * onBindViewHolder tints the swatch, shows the badge only on the selected position and builds its
 * spoken description. A tap moves the selection, rebinds the old and new items so only one badge
 * shows, and passes the chosen color to the onClick callback.
 */
package app.forest.util2

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairLayoutBinding
import app.permission.ColorPalette
import app.ui2.ClassNameAccessibilityDelegate
import app.utils.AppUtils
import androidx.viewbinding.ViewBindings
import com.samsung.android.forest.R

class ColorListAdapter(
    private val context: Context,
    selectedColor: Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copies the palette, so this adapter's array is its own; positions index both this array and
     * colorDescriptions, so the two must line up in order.
     */
    private val colors: IntArray = ColorPalette.colors.clone()
    private val colorDescriptions: Array<String> = context.resources.getStringArray(R.array.app_timer_icon_color_descriptions)
    /**
     * If the starting color is not in the palette, indexOf gives -1 and no swatch starts out
     * selected.
     */
    private var selectedPosition: Int = colors.indexOf(selectedColor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.app_timer_color_list_item, parent, false)
        // Binds the item views by hand; a missing child fails like generated view binding
        var id = R.id.app_timer_color_list_checked
        val checkedView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (checkedView != null) {
            id = R.id.app_timer_color_list_color
            val colorView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (colorView != null) {
                val binding = ImagePairLayoutBinding(view as FrameLayout, checkedView, colorView)
                return IconPairViewHolder(binding)
            }
        }
        // id still holds the last ID looked up, so the message names the first child that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconPairViewHolder = holder as IconPairViewHolder
        val icon = iconPairViewHolder.iconView
        // INVISIBLE rather than GONE keeps the badge's space, so items keep one size whether
        // selected or not.
        iconPairViewHolder.badgeView.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        icon.apply {
            val color = colors[position]
            // SRC_IN keeps the swatch drawable's shape and alpha but paints it fully in the
            // palette color.
            colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
            setOnClickListener {
                val oldSelectedPosition = selectedPosition
                // Tapping the swatch that is already selected does nothing and does not call
                // onClick.
                if (position != oldSelectedPosition) {
                    selectedPosition = position
                    // Both the old and the new item are rebound, so the badge leaves one and
                    // appears on the other.
                    notifyItemChanged(oldSelectedPosition)
                    notifyItemChanged(selectedPosition)
                    onClick(color)
                }
            }
            val contentDesc = if (position == selectedPosition) {
                // On this branch selectedPosition equals position, so the prefix is simply added
                // to this swatch's own description.
                context.getString(R.string.selected_description) + " " + colorDescriptions[selectedPosition]
            } else colorDescriptions[position]
            contentDescription = contentDesc
            // Screen readers announce each swatch as a radio button, which matches its
            // single-choice role.
            ViewCompat.setAccessibilityDelegate(this, ClassNameAccessibilityDelegate(RadioButton::class.java.name))
        }
    }

    override fun getItemCount(): Int = colors.size
}
