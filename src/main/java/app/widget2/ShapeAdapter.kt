/*
 * Shows a fixed row of background shapes for the widget settings screen and marks the selected
 * one. Each holder binds a frame that holds two images: the base shape, which gets a per-position
 * drawable and a click handler, and an overlay that is shown only at selectedIndex and is tinted
 * with the selected color. A selection takes effect only once selectedIndex is set and the items
 * are bound again.
 */
package app.widget2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.forest.util2.ItemClickHandler
import app.binding.ImagePairLayoutBinding
import app.utils.AppUtils
import com.samsung.android.forest.R

class ShapeAdapter(
    val context: Context,
    val onShapeSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays -1 until a shape is chosen, so no position matches and no overlay is shown.
     */
    var selectedIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(context).inflate(
            R.layout.widget_background_shape_item_view,
            parent,
            false
        )

        // Inflation fails fast with the missing view's resource name instead of binding a holder
        // with a null image.
        val firstImage = AppUtils.findViewByIdRecursive(R.id.widget_bg_shape, root) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.widget_bg_shape)}"
            )
        val secondImage = AppUtils.findViewByIdRecursive(R.id.widget_bg_shape_checked, root) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.widget_bg_shape_checked)}"
            )

        // The holder keeps a reference to this adapter so that binding can read selectedIndex and
        // hand the adapter to the click handler.
        return WidgetShapeAdapter(
            this,
            ImagePairLayoutBinding(
                root as FrameLayout,
                firstImage,
                secondImage
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as WidgetShapeAdapter

        bindingHolder.binding.firstImage.apply {
            background = bindingHolder.createRecoilDrawable(position)
            // The handler gets the adapter and the bound position, so a click reports which of the
            // five shapes was tapped.
            setOnClickListener(
                ItemClickHandler(
                    bindingHolder.adapter,
                    position,
                    1
                )
            )
        }

        bindingHolder.binding.secondImage.apply {
            // The overlay is shown or hidden on every bind, because recycled holders may still
            // carry the state of an earlier position.
            if (bindingHolder.adapter.selectedIndex == position) {
                visibility = View.VISIBLE
                // The overlay uses a fresh drawable of the same shape, so the tint changes only
                // the overlay and not the base image.
                background = bindingHolder.createRecoilDrawable(position).apply {
                    setTint(context.getColor(R.color.widget_settings_selected_bg_shape_color))
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The count is always five, which matches the five shape details the view model logs on save.
     */
    override fun getItemCount(): Int = 5
}
