/*
 * Image view for a floating menu item whose ripple background is picked once at construction: the
 * light variant when ForestUtils.isLightTheme returns true, otherwise the dark one; like the
 * handler view, it reports Button as its accessibility class.
 */
package com.google.android.material.oneui.floatingdock.widget

import app.category2.ForestUtils

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.R

class FloatingMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        background =
            context.getDrawable(if (ForestUtils.isLightTheme(context)) R.drawable.sesl_floating_pane_menu_item_background_ripple
            else R.drawable.sesl_floating_pane_menu_item_background_ripple_dark)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
