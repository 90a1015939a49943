/*
 * Shows every app timer icon in a grid and tracks which single one is selected, the same way the
 * color list does but keyed by icon key strings. Items are bound from an inflated badge and icon
 * pair. Each bind loads the icon's drawable and label through AppTimerIcons.findIconByKey. A tap
 * moves the selection, rebinds both affected items and reports the new key to onIconClick.
 */
package app.forest.util2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairLayoutBinding
import app.ui.click.AppTimerIcons
import app.ui2.ClassNameAccessibilityDelegate
import app.utils.AppUtils
import androidx.viewbinding.ViewBindings
import com.samsung.android.forest.R
import java.util.ArrayList

class IconListAdapter(
    private val context: Context,
    selectedIconKey: String,
    private val onIconClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Item order follows AppTimerIcons.entries; a position maps to a key here and back to the icon
     * through findIconByKey.
     */
    private val iconKeys = AppTimerIcons.entries.map { it.key } as ArrayList<String>
    /**
     * A key that is not among the entries gives -1, so no item starts out selected.
     */
    private var selectedPosition: Int = iconKeys.indexOf(selectedIconKey)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.app_timer_icon_list_item, parent, false)
        // Binds the item views by hand; a missing child fails like generated view binding
        var id = R.id.app_timer_icon_list_checked
        val checkedView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (checkedView != null) {
            id = R.id.app_timer_icon_list_icon
            val iconView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (iconView != null) {
                val binding = ImagePairLayoutBinding(view as FrameLayout, checkedView, iconView)
                return IconViewHolder(binding)
            }
        }
        // id holds the last ID looked up, so the message names the first missing child.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconViewHolder = holder as IconViewHolder
        val icon = iconViewHolder.secondIcon
        // firstIcon is the badge. INVISIBLE keeps its space, so item size does not change with the
        // selection.
        iconViewHolder.firstIcon.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        // Uses the icon view's own context and theme, so themed attributes in the drawable resolve
        // against the view.
        icon.setImageDrawable(icon.context.resources.getDrawable(AppTimerIcons.findIconByKey(iconKeys[position]).iconRes, icon.context.theme))
        icon.setOnClickListener {
            val oldSelectedPosition = selectedPosition
            // A tap on the already selected icon does nothing. Otherwise both positions are
            // rebound so the badge moves, and then the key goes out.
            if (position != oldSelectedPosition) {
                selectedPosition = position
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(selectedPosition)
                onIconClick(iconKeys[position])
            }
        }
        val contentDesc = if (position == selectedPosition) {
            // On this branch selectedPosition equals position, so this is the item's own label
            // with the selected prefix in front.
            icon.context.getString(R.string.selected_description) + " " +
                icon.context.getString(AppTimerIcons.findIconByKey(iconKeys[selectedPosition]).labelRes)
        } else icon.context.getString(AppTimerIcons.findIconByKey(iconKeys[position]).labelRes)
        icon.contentDescription = contentDesc
        ViewCompat.setAccessibilityDelegate(icon, ClassNameAccessibilityDelegate(RadioButton::class.java.name))
    }

    override fun getItemCount(): Int = iconKeys.size
}
