/*
 * Shows the widget background shapes as a horizontal list inside a preference row and persists the
 * chosen shape as an int. Each bind creates a fresh ShapeAdapter, whose click callback sets
 * selectedShape and persists it. The setter's notifyChanged triggers a rebind, which marks the
 * stored shape in the new adapter.
 */
package com.samsung.android.forest.widget.setting

import app.list.decoration.ItemOffsetDecoration
import app.widget2.ShapeAdapter
import app.util.roundedCornerColor
import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.semSetRoundedCornerColor
import androidx.core.view.semSetRoundedCorners
import com.samsung.android.forest.R

class BackgroundShapePreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.preference.R.attr.preferenceStyle
) : Preference(context, attrs, defStyle) {
    private lateinit var shapeRecycleView: RecyclerView
    // The widget's shape, set by WidgetSettingsFragment once its setting loads (0 until then). A
    // change rebinds the row, so the shown selection follows it.
    var selectedShape = getPersistedInt(0)
        set(value) {
            // Equal values skip notifyChanged, so picking the current shape again does not rebind
            // the row.
            if (field != value) {
                field = value
                notifyChanged()
            }
        }

    init {
        layoutResource = R.layout.preference_background_shape
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        shapeRecycleView =
            holder.findViewById(R.id.widget_background_shape_recycler_view) as RecyclerView
        // Every bind sets a new adapter, replacing the one from the previous bind.
        shapeRecycleView.adapter = ShapeAdapter(shapeRecycleView.context) { shape ->
            selectedShape = shape
            persistInt(shape)
        }
        val adapter = shapeRecycleView.adapter as ShapeAdapter
        val shape = selectedShape
        // The shape value is used directly as the adapter index, and both positions are notified
        // so their items redraw; for example, going from 0 to 2 refreshes items 0 and 2.
        val previousIndex = adapter.selectedIndex
        adapter.selectedIndex = shape
        adapter.notifyItemChanged(previousIndex)
        adapter.notifyItemChanged(adapter.selectedIndex)
        shapeRecycleView.layoutManager =
            LinearLayoutManager(
                shapeRecycleView.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
        // The same RecyclerView can be bound again, and the count check keeps the offset
        // decoration from being added twice.
        if (shapeRecycleView.itemDecorationCount == 0) {
            shapeRecycleView.addItemDecoration(
                ItemOffsetDecoration(shapeRecycleView.context),
            )
        }
        // The same corner value is applied to both the rounded corners and their color, using the
        // color derived from the view.
        shapeRecycleView.semSetRoundedCorners(15)
        shapeRecycleView.semSetRoundedCornerColor(
            15,
            shapeRecycleView.roundedCornerColor(),
        )
    }
}
