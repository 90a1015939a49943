/*
 * A list item with zero corner radius that inflates selectable_list_item into itself and lets
 * callers adjust the horizontal padding of its item_container child. Both update methods resolve a
 * theme list-item padding attribute to a dimension resource. They call setPaddingRelative only
 * when the value differs, and they keep the other three paddings.
 */
package com.samsung.android.forest.ui.view.actionmenu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.EditableRoundedCornerLinearLayout

open class SelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditableRoundedCornerLinearLayout(
    context, attrs, defStyleAttr
) {
    init {
        setCornerRadius(0)
        LayoutInflater.from(context).inflate(R.layout.selectable_list_item, this)
    }

    fun updatePaddingEnd() {
        val view = findViewById<View>(R.id.item_container)
        val value = TypedValue()
        context.theme
            .resolveAttribute(android.R.attr.listPreferredItemPaddingEnd, value, true)
        // The attribute is expected to reference a dimension resource, because resourceId is read
        // rather than the inline value.
        val targetValue = context.resources.getDimension(value.resourceId).toInt()
        if (view.paddingEnd != targetValue) view.setPaddingRelative(
            view.paddingStart,
            view.paddingTop,
            targetValue,
            view.paddingBottom
        )
    }

    fun updatePaddingStart(useUpperPadding: Boolean) {
        val view = findViewById<View>(R.id.item_container)
        val value = TypedValue()
        context.theme
            .resolveAttribute(android.R.attr.listPreferredItemPaddingStart, value, true)
        // When useUpperPadding is true, the app's own action_view_padding_start replaces the theme
        // value; the theme lookup matters only on the false path.
        val targetValue = if (useUpperPadding) {
            context.resources.getDimension(R.dimen.action_view_padding_start).toInt()
        } else {
            context.resources.getDimension(value.resourceId).toInt()
        }
        if (view.paddingStart != targetValue) view.setPaddingRelative(
            targetValue,
            view.paddingTop,
            view.paddingEnd,
            view.paddingBottom
        )
    }
}
